package com.yang.base.luban;

import java.util.List;

/**
 * Outcome of Luban.launch, delivered on the main thread.
 */
public interface OnCompressListener {

    void onStart();

    /**
     * The paths of the compressed files, in the order the sources were loaded.
     */
    void onSuccess(List<String> results);

    void onError(Throwable e);
}

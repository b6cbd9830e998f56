/*
 * Receives raw download percentages from AppUpdate, one call per buffer read.
 */
package com.yang.base.versionUpdate;

public interface ProgressCallback {
    void setProgress(int progress);
}

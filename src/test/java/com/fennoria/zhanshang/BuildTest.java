/*
 * Checks under Robolectric that MyApp is the manifest's application and that a layout inflates
 * with its views. It also checks that a presenter call and a model call reach the server and come
 * back through RxObserver callbacks. Each call records its outcome in a Result, and waitUntil runs
 * the main looper until that Result is done.
 */
package com.fennoria.zhanshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.login.bean.UserPact;
import com.fennoria.zhanshang.ui.main.presenter.CommonPresenter;
import com.fennoria.zhanshang.ui.main.mvp.MainModel;
import com.fennoria.zhanshang.ui.mine.bean.UpdateBean;
import com.yang.base.rx.RxObserver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.disposables.Disposable;

/** The build's pieces join up: the manifest's application, the resources, Api and RxSchedulers. */
public class BuildTest extends JobTest {

    @Test
    public void manifestApplicationStartsAndWelcomeLayoutInflates() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        View welcome = LayoutInflater.from(MyApp.getIns()).inflate(R.layout.act_welcome, null);
        assertNotNull(welcome.findViewById(R.id.bt_skip));
    }

    @Test
    public void presenterCallReachesOnSuccessOrOnErrorWithTheServerMessage() {
        Result<UserPact> pact = new Result<>();
        // The presenter's answer is expected on onSuccess with content set.
        new CommonPresenter().userPact(pact);
        waitUntil(() -> pact.done);
        assertNotNull(pact.value.getContent());

        // The server has no package of type 2: its failure message reaches onError unchanged.
        Result<UpdateBean> update = new Result<>();
        // The request with type 2 is expected to fail; the test checks the exact text given to
        // onError.
        new MainModel().updateApk(MyApp.getIns(), 2, update);
        waitUntil(() -> update.done);
        assertEquals("暂无该平台的安装包", update.error);
    }

    /**
     * Sets done in both callbacks, so waitUntil ends on success or failure; value or error then
     * shows which one came.
     */
    private static class Result<T> extends RxObserver<T> {
        boolean done;
        T value;
        String error;

        @Override
        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onError(String msg) {
            error = msg;
            done = true;
        }

        @Override
        public void onDisposable(Disposable d) {
        }
    }
}

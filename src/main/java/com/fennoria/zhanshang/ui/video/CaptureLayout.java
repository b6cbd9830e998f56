/*
 * Builds a camera screen's bottom control strip entirely in code: a central capture button, cancel
 * and confirm buttons that take its place after a recording ends, a left return button or custom
 * icon, a right thumbnail with a caption, a tip text, and a toggle between 3-minute and 30-second
 * recording. The constructor works out every size from the screen width, and onMeasure forces
 * those sizes. Capture-button events are passed on to the host's CaptureListener, and they also
 * drive the tip fade and whether the duration toggle is shown. startTypeBtnAnimator enters the
 * review state and resetCaptureLayout leaves it; both read iconLeft and iconRight, which
 * setIconSrc stores, to decide which side views to hide or restore.
 */
package com.fennoria.zhanshang.ui.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.CaptureButton;
import com.cjt2325.cameralibrary.ReturnButton;
import com.cjt2325.cameralibrary.TypeButton;
import com.cjt2325.cameralibrary.listener.CaptureListener;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ReturnListener;
import com.cjt2325.cameralibrary.listener.TypeListener;
import com.fennoria.zhanshang.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Every child is created and placed with absolute margins computed from layout_width and
 * button_size, so the layout depends on those fields being set before initView runs.
 */
public class CaptureLayout extends FrameLayout{

    /**
     * 拍照按钮
     */
    private CaptureButton btn_capture;
    /**
     * 取消按钮
     */
    private TypeButton btn_cancel;
    /**
     * 左边按钮
     */
    private ReturnButton btn_return;
    /**
     * 确认按钮
     */
    private TypeButton btn_confirm;
    /**
     *右边头像照片
     */
    private RoundedImageView iv_custom_right;
    /**
     * 左下边返回按钮
     */
    private ImageView iv_custom_left;
    /**
     * 左边监听
     */
    private ClickListener leftClickListener;
    /**
     * 右边监听
     */
    private ClickListener rightClickListener;

    /**
     * CaptureButton 事件回调接口
     */
    private CaptureListener captureLisenter;
    /**
     * 确认取消按钮回调接口
     */
    private TypeListener typeLisenter;
    /**
     * 返回按钮回调接口
     */
    private ReturnListener returnListener;

    /**
     * 三分钟，30秒，提示布局
     */
    private LinearLayout topLayout;
    /**
     * These two labels act as a two-way toggle: durationChange gives the chosen one black text on
     * the white rounded background and clears the other.
     */
    private TextView txt_3min; //三分钟
    private TextView txt_30; //30秒
    /**
     * 用户提示
     */
    private TextView txt_tip;
    /**
     * 左右图标
     */
    private int iconLeft = 0;
    /**
     * Holds a drawable resource id, where 0 means none; startTypeBtnAnimator and
     * resetCaptureLayout check it to decide whether the right image takes part in hiding and
     * restoring.
     */
    private int iconRight = 0;
    /**
     * Lets startAlphaAnimation fade out the tip only the first time it is called on this instance;
     * later calls do nothing.
     */
    private boolean isFirst = true;
    /**
     * 当前录制时长
     */
    private int durationTime;

    /**
     * 照片和按钮总布局宽、高
     */
    private int layout_width;
    /**
     * Capture button diameter in pixels, derived from layout_width; most margins and child sizes
     * are fractions of it.
     */
    private int button_size;
    /**
     * With button_size 240, this is 240 + 48 * 2 + 100 = 436 px.
     */
    private int layout_height;
    /**
     * 右边图标父布局
     */
    private LinearLayout rightLayout;

    /**
     * 设置确认、取消按钮的点击接口
     */
    public void setTypeLisenter(TypeListener lisenter) {
        typeLisenter = lisenter;
    }

    /**
     * 设置captureButton的长按录像接口
     */
    public void setCaptureLisenter(CaptureListener captureLisenter) {
        this.captureLisenter = captureLisenter;
    }

    public void setReturnLisenter(ReturnListener returnLisenter) {
        this.returnListener = returnLisenter;
    }

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sizes must be known before initView, because every child's size and margin uses them;
     * initEvent then hides the views that start out invisible.
     */
    public CaptureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //get density
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        //get screen
        Configuration cf = getResources().getConfiguration();
        int ori = cf.orientation;
        //set width
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            layout_width = metrics.widthPixels;
        } else {
            // In landscape the strip takes half the screen width, for example 1920 px wide gives
            // layout_width 960.
            layout_width = metrics.widthPixels / 2;
        }
        // Example: a 1080 px portrait width gives (int)(1080 / 4.5) = 240; a 960 px layout_width
        // gives 213.
        button_size = (int) (layout_width / 4.5f);
        //高度
        layout_height = button_size + (button_size / 5) * 2 + 100;

        // initEvent must follow initView, since it touches views that initView creates.
        initView();
        initEvent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //重置控件宽度
        this.setMeasuredDimension(layout_width, layout_height);
    }

    /**
     * 初始化
     */
    public void initEvent() {
        // The right image stays hidden until setIconSrc gets a nonzero right icon; setIconRight
        // alone only changes its bitmap.
        iv_custom_right.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);
        btn_confirm.setVisibility(View.GONE);

    }

    /**
     * 取消、确定按钮的动画
     */
    public void startTypeBtnAnimator() {
        //隐藏左下角按钮
        if (iconLeft != 0) {
            // This hides whichever left view setIconSrc made visible: the custom image when a left
            // icon is set, otherwise the return button.
            iv_custom_left.setVisibility(View.GONE);
        } else {
            btn_return.setVisibility(View.GONE);
        }
        //隐藏右下角按钮
        if (iconRight != 0) {
            iv_custom_right.setVisibility(View.GONE);
        }
        //拍摄按钮
        btn_capture.setVisibility(View.GONE);
        //显示取消，确定按钮
        btn_cancel.setVisibility(View.VISIBLE);
        btn_confirm.setVisibility(View.VISIBLE);
        //开始动画 - 取消显示在拍摄按钮左侧，确认显示在拍摄按钮右侧
        btn_cancel.setClickable(false);
        btn_confirm.setClickable(false);

        // Both buttons start layout_width / 4 toward the centre and slide back out to their
        // margins. With width 1080 this is ±270 px, so a 240 px button with a 150 px margin starts
        // at x = 420, where the capture button sits.
        ObjectAnimator animator_cancel = ObjectAnimator.ofFloat(btn_cancel, "translationX", layout_width / 4, 0);

        ObjectAnimator animator_confirm = ObjectAnimator.ofFloat(btn_confirm, "translationX", -layout_width / 4, 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator_cancel, animator_confirm);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //动画结束设置取消、确定进行点击
                btn_cancel.setClickable(true);
                btn_confirm.setClickable(true);
            }
        });
        set.setDuration(200);
        set.start();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // A ViewGroup skips its own drawing by default; this turns drawing back on for this
        // layout.
        setWillNotDraw(false);
        //拍摄按钮
        btn_capture = new CaptureButton(getContext(), button_size);
        // -1 is MATCH_PARENT; gravity CENTER then centres the capture button in the strip.
        LayoutParams layout_capture = new LayoutParams(-1, -1);
        layout_capture.gravity = Gravity.CENTER;
        btn_capture.setLayoutParams(layout_capture);
        // Each callback checks captureLisenter for null, so capture events are still handled
        // inside the layout before the host sets a listener.
        btn_capture.setCaptureLisenter(new CaptureListener() {
            @Override
            public void takePictures() {
                if (captureLisenter != null) {
                    captureLisenter.takePictures();
                }
            }

            @Override
            public void recordShort(long time) {
                if (captureLisenter != null) {
                    captureLisenter.recordShort(time);
                }
                startAlphaAnimation();
                // A short press-and-release brings the duration toggle back, because recordStart
                // hid it.
                topLayout.setVisibility(VISIBLE);
            }

            @Override
            public void recordStart() {
                if (captureLisenter != null) {
                    captureLisenter.recordStart();
                }
                startAlphaAnimation();
                // INVISIBLE hides the toggle during recording but keeps its space, so the other
                // children do not shift.
                topLayout.setVisibility(INVISIBLE);
            }

            @Override
            public void recordEnd(long time) {
                if (captureLisenter != null) {
                    captureLisenter.recordEnd(time);
                }
                // The review state starts here only after a recording ends; takePictures does not
                // switch to the cancel and confirm buttons.
                startAlphaAnimation();
                //播放完录制后，展现cancel 按钮和确定按钮
                startTypeBtnAnimator();
            }

            @Override
            public void recordZoom(float zoom) {
                if (captureLisenter != null) {
                    captureLisenter.recordZoom(zoom);
                }
            }

            @Override
            public void recordError() {
                if (captureLisenter != null) {
                    captureLisenter.recordError();
                }
            }
        });
        //取消按钮
        btn_cancel = new TypeButton(getContext(), TypeButton.TYPE_CANCEL, button_size);
        LayoutParams layout_cancel = new LayoutParams(-1, -1);
        layout_cancel.gravity = Gravity.CENTER_VERTICAL;

        // Left margin is a quarter of the width minus half a button, which centres a
        // button_size-wide button at x = layout_width / 4, for example 270 - 120 = 150 px.
        layout_cancel.setMargins((layout_width / 4) - button_size / 2, 0, 0, 0);
        btn_cancel.setLayoutParams(layout_cancel);
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeLisenter != null) {
                    typeLisenter.cancel();
                }
                //启动个透明度的动画
                startAlphaAnimation();
                // Cancel returns to shooting, so the duration toggle is shown again; confirm
                // leaves it as it is.
                topLayout.setVisibility(VISIBLE);
            }
        });
        //确认按钮
        btn_confirm = new TypeButton(getContext(), TypeButton.TYPE_CONFIRM, button_size);
        LayoutParams layout_confirm = new LayoutParams(-1, -1);
        layout_confirm.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // This mirrors the cancel margin on the right side, centring the button at three quarters
        // of the width.
        layout_confirm.setMargins(0, 0, (layout_width / 4) - button_size / 2, 0);
        btn_confirm.setLayoutParams(layout_confirm);
        btn_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeLisenter != null) {
                    typeLisenter.confirm();
                }
                //启动个透明度的动画
                startAlphaAnimation();
            }
        });
        //返回键
        btn_return = new ReturnButton(getContext(), (int) (button_size / 2.5f));
        // -2 is WRAP_CONTENT, so ReturnButton's own measured size decides its bounds, based on
        // button_size / 2.5 (96 px for 240).
        LayoutParams layout_return = new LayoutParams(-2, -2);
        layout_return.gravity = Gravity.CENTER_VERTICAL;
        layout_return.setMargins(layout_width / 6, 0, 0, 0);
        btn_return.setLayoutParams(layout_return);
        btn_return.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
        //左下
        iv_custom_left = new ImageView(getContext());
        LayoutParams layout_custom_left = new LayoutParams((int) (button_size / 2.5f), (int) (button_size / 2.5f));
        layout_custom_left.gravity = Gravity.CENTER_VERTICAL;
        // This shares the return button's layout_width / 6 margin (180 px at width 1080), so the
        // custom icon and the return button occupy the same spot and setIconSrc shows only one of
        // them.
        layout_custom_left.setMargins(layout_width / 6, 0, 0, 0);
        iv_custom_left.setLayoutParams(layout_custom_left);
        iv_custom_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
        // 右下头像文字父布局
        rightLayout = new LinearLayout(getContext());
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        // The column is as wide as the image (button_size / 1.6, 150 px for 240) and twice as tall
        // (button_size / 0.8, 300 px), leaving room for the caption below.
        LayoutParams rightLayoutParams = new LayoutParams((int) (button_size / 1.6f), (int) (button_size / 0.8f));
        rightLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // The 60 px top margin pushes the vertically centred image-and-caption column down so the
        // image lines up lower than the capture button's centre.
        rightLayoutParams.setMargins(0, 60, layout_width / 6, 0);
        rightLayout.setLayoutParams(rightLayoutParams);
        // 右边文字
        TextView rightText = new TextView(getContext());
        LayoutParams rightTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        rightTextLayoutParams.setMargins(30, 10, 0, 0);
        rightText.setLayoutParams(rightTextLayoutParams);
        rightText.setText("相册");
        rightText.setTextColor(getResources().getColor(R.color.white));
        //右下
        iv_custom_right = new RoundedImageView(getContext());
        LayoutParams layout_custom_right = new LayoutParams((int) (button_size / 1.6f), (int) (button_size / 1.6f));
        iv_custom_right.setLayoutParams(layout_custom_right);
        iv_custom_right.setCornerRadius(14f);
        iv_custom_right.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_custom_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick();
                }
            }
        });
        // 右边父布局添加子view
        rightLayout.addView(iv_custom_right);
        rightLayout.addView(rightText);

        // 顶部布局 - 三分钟  30秒
        topLayout = new LinearLayout(getContext());
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams topLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        topLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        topLayoutParams.setMargins(0, 0, 0, 0);

        // One params object is given to both labels, so each is 120 by 70 px.
        LayoutParams textViewParams = new LayoutParams(120, 70);
        textViewParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER;
        topLayout.setLayoutParams(topLayoutParams);
        //3分钟
        txt_3min = new TextView(getContext());
        txt_3min.setText("3分钟");
        txt_3min.setTextColor(getContext().getResources().getColor(R.color.white));
        txt_3min.setLayoutParams(textViewParams);
        txt_3min.setGravity(Gravity.CENTER);
        txt_3min.getPaint().setFakeBoldText(true);
        txt_3min.setTextSize(12);
        //30秒
        txt_30 = new TextView(getContext());
        txt_30.setText("30秒");
        // txt_30 starts styled as selected, but durationTime stays 0 until durationChange or
        // setDuration runs.
        txt_30.setTextColor(getContext().getResources().getColor(R.color.black));
        txt_30.setBackground(getContext().getResources().getDrawable(R.drawable.common_bg_white_25dp));
        // txt_3min already holds this same params object and neither label has been added yet, so
        // this 10 px left margin applies to both labels.
        textViewParams.setMargins(10, 0, 0, 0);
        txt_30.setLayoutParams(textViewParams);
        txt_30.setGravity(Gravity.CENTER);
        txt_30.getPaint().setFakeBoldText(true);
        txt_30.setTextSize(12);
        topLayout.addView(txt_3min);
        topLayout.addView(txt_30);
        //三分钟监听
        txt_3min.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                durationChange(0);
            }
        });
        //30秒监听
        txt_30.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                durationChange(1);
            }
        });

        //        提示文字
        txt_tip = new TextView(getContext());
        LayoutParams layout_tip = new LayoutParams(-1, -2);
        layout_tip.gravity = Gravity.CENTER_HORIZONTAL;
        layout_tip.setMargins(0, 0, 0, 0);
        txt_tip.setText("轻触拍照，长按摄像");
        txt_tip.setTextColor(0xFFFFFFFF);
        txt_tip.setGravity(Gravity.CENTER);
        txt_tip.setLayoutParams(layout_tip);
        // The tip starts GONE; showTip makes it visible, and the alpha animations only change its
        // opacity.
        txt_tip.setVisibility(GONE);
        //·拍照按钮
        addView(btn_capture);
        //·取消按钮
        addView(btn_cancel);
        //·确认按钮
        addView(btn_confirm);
        //·左下返回按钮
        addView(btn_return);
        //·左下头像图标
        addView(iv_custom_left);
        //·右下文字
        addView(rightLayout);
        //·按住摄像
        addView(txt_tip);
        //·顶部三分钟，30秒
        addView(topLayout);
    }

    /**
     * 切换录制时长（0：3分钟，其他：30秒）
     */
    private void durationChange(int i) {
        //点击3分钟
        if (i == 0) {
            txt_3min.setTextColor(getContext().getResources().getColor(R.color.black));
            txt_3min.setBackground(getContext().getResources().getDrawable(R.drawable.common_bg_white_25dp));
            txt_30.setTextColor(getContext().getResources().getColor(R.color.white));
            txt_30.setBackground(null);

            // The cast applies only to 3, so this is plain int arithmetic: 3 * 60 * 1000 = 180000
            // ms; the other branch gives 30000 ms.
            setDuration((int) 3 * 60 * 1000);
        } else { // 点击30秒
            txt_3min.setTextColor(getContext().getResources().getColor(R.color.white));
            txt_3min.setBackground(null);
            txt_30.setTextColor(getContext().getResources().getColor(R.color.black));
            txt_30.setBackground(getContext().getResources().getDrawable(R.drawable.common_bg_white_25dp));

            setDuration((int) 30 * 1000);
        }

    }

    /**
     * 重置状态
     */
    public void resetCaptureLayout() {
        // This reverses startTypeBtnAnimator: the type buttons are hidden and the same iconLeft
        // and iconRight checks decide which side views come back.
        btn_capture.resetState();
        btn_cancel.setVisibility(View.GONE);
        btn_confirm.setVisibility(View.GONE);
        btn_capture.setVisibility(View.VISIBLE);

        if (iconLeft != 0) {
            iv_custom_left.setVisibility(View.VISIBLE);
        } else {
            btn_return.setVisibility(View.VISIBLE);
        }
        if (iconRight != 0) {
            iv_custom_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始动画
     */
    public void startAlphaAnimation() {
        // After the first call the flag stays false, so the tip fades at most once per instance,
        // whatever later calls are made.
        if (isFirst) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(txt_tip, "alpha", 1f, 0f);
            animator.setDuration(500);
            animator.start();
            isFirst = false;
        }

    }

    /**
     * 带渐隐动画显示提示文字
     */
    public void setTextWithAnimation(String tip) {
        txt_tip.setText(tip);
        // Four values give three equal parts of the 2500 ms, about 833 ms each: fade in, hold at
        // full opacity, fade out.
        ObjectAnimator animator = ObjectAnimator.ofFloat(txt_tip, "alpha", 0f, 1f, 1f, 0f);
        animator.setDuration(2500);
        animator.start();
    }

    /**
     * 设置录制的时间for 限制长按等待录制状态
     */
    public void setDuration(int duration) {
        durationTime = duration;
        // The capture button gets the same value, so its recording limit and getDuration stay in
        // step only if the duration is always set through here.
        btn_capture.setDuration(duration);
    }

    public int getDuration() {
        return durationTime;
    }

    /**
     * 设置拍摄的类型
     */
    public void setButtonFeatures(int state) {
        btn_capture.setButtonFeatures(state);
    }


    /**
     * 设置文字提示
     */
    public void setTip(String text) {
        txt_tip.setText(text);
    }

    /**
     * 显示文字提示
     */
    public void showTip() {
        txt_tip.setVisibility(VISIBLE);
    }

    /**
     * 右边图标隐藏
     */
    public void setIconRightHide() {
        // The whole column, caption included, is hidden; INVISIBLE keeps its space in the layout.
        rightLayout.setVisibility(INVISIBLE);
    }

    public void setIconRight(String url) {
        // The path is read straight from the file with MediaMetadataRetriever on the calling
        // thread, and the frame returned, which may be null, is set as the image.
        iv_custom_right.setImageBitmap(getVideoThumb(url));
    }

    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            // With no time argument, getFrameAtTime returns a frame the retriever picks as
            // representative, not one at a chosen position.
            return media.getFrameAtTime();
        } finally {
            // The finally block releases the retriever on success or failure; only release errors
            // are swallowed, so an exception from setDataSource still reaches the caller.
            try {
                media.release();
            } catch (Exception e) {
                // release 失败时忽略
            }
        }
    }

    /**
     * 设置左右按钮的图片资源
     *
     * @param left  noresource时为返回按钮
     * @param right noresource时隐藏
     */
    public void setIconSrc(int left, int right) {
        // The ids are stored so that startTypeBtnAnimator and resetCaptureLayout can later toggle
        // the same side views chosen here.
        this.iconLeft = left;
        this.iconRight = right;
        if (this.iconLeft != 0) {
            iv_custom_left.setImageResource(iconLeft);
            iv_custom_left.setVisibility(View.VISIBLE);
            btn_return.setVisibility(View.GONE);
        } else {
            iv_custom_left.setVisibility(View.GONE);
            btn_return.setVisibility(View.VISIBLE);
        }
        if (this.iconRight != 0) {
            iv_custom_right.setImageResource(iconRight);
            iv_custom_right.setVisibility(View.VISIBLE);
        } else {
            // With right set to 0 only the image is hidden; rightLayout and its caption stay
            // visible unless setIconRightHide is called.
            iv_custom_right.setVisibility(View.GONE);
        }
    }

    /**
     * 点击左边按钮设置点击事件
     */
    public void setLeftClickListener(ClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

    /**
     * 点击右边按钮设置点击事件
     */
    public void setRightClickListener(ClickListener clickListener) {
        this.rightClickListener = clickListener;
    }
}

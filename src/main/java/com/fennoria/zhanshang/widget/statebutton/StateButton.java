/*
 * A button whose background fill, stroke and text colour each follow three states (pressed,
 * disabled and normal), all built from styled attributes in the constructor. Each pressed or
 * disabled colour falls back to the normal one, and the normal text colour falls back to the
 * current text colour. Three GradientDrawables share one corner radius. When sb_round is set,
 * onSizeChanged replaces that radius with half the height.
 */
package com.fennoria.zhanshang.widget.statebutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.fennoria.zhanshang.R;

/**
 * @Description 按状态变色的按钮：背景色、文字色、描边色分别随 正常 / 按下 / 不可用 变化，
 * 可设圆角（radius 或 round 半高圆角）
 */
public class StateButton extends AppCompatButton {

    /**
     * Pressed counts only while the button is enabled, so a disabled button that is pressed shows
     * the disabled colours.
     */
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    private static final int[] STATE_UNABLE = {-android.R.attr.state_enabled};
    /**
     * Matches every state, so it must stay last in both the colour list and the drawable list,
     * because each picks the first entry that matches.
     */
    private static final int[] STATE_NORMAL = {};

    private final GradientDrawable mNormal = new GradientDrawable();
    private final GradientDrawable mPressed = new GradientDrawable();
    private final GradientDrawable mUnable = new GradientDrawable();
    private boolean mRound;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateButton);
        int textColor = getCurrentTextColor();
        int normalText = a.getColor(R.styleable.StateButton_sb_normalTextColor, textColor);
        int pressedText = a.getColor(R.styleable.StateButton_sb_pressedTextColor, normalText);
        int unableText = a.getColor(R.styleable.StateButton_sb_unableTextColor, normalText);
        // A missing normal background gives 0, a fully transparent colour, and the pressed and
        // disabled fills then fall back to it as well.
        int normalBg = a.getColor(R.styleable.StateButton_sb_normalBackgroundColor, 0);
        int pressedBg = a.getColor(R.styleable.StateButton_sb_pressedBackgroundColor, normalBg);
        int unableBg = a.getColor(R.styleable.StateButton_sb_unableBackgroundColor, normalBg);
        int strokeWidth = a.getDimensionPixelSize(R.styleable.StateButton_sb_strokeWidth, 0);
        int normalStroke = a.getColor(R.styleable.StateButton_sb_normalStrokeColor, 0);
        int pressedStroke = a.getColor(R.styleable.StateButton_sb_pressedStrokeColor, normalStroke);
        int unableStroke = a.getColor(R.styleable.StateButton_sb_unableStrokeColor, normalStroke);
        float radius = a.getDimension(R.styleable.StateButton_sb_radius, 0);
        mRound = a.getBoolean(R.styleable.StateButton_sb_round, false);
        // Without state colours the layout's own background stays.
        boolean stateBackground = a.hasValue(R.styleable.StateButton_sb_normalBackgroundColor);
        a.recycle();

        setTextColor(new ColorStateList(new int[][]{STATE_PRESSED, STATE_UNABLE, STATE_NORMAL},
                new int[]{pressedText, unableText, normalText}));

        mNormal.setColor(normalBg);
        mPressed.setColor(pressedBg);
        mUnable.setColor(unableBg);
        // A stroke width of 0, the default, draws no outline whatever the stroke colours are.
        mNormal.setStroke(strokeWidth, normalStroke);
        mPressed.setStroke(strokeWidth, pressedStroke);
        mUnable.setStroke(strokeWidth, unableStroke);
        setRadius(radius);

        StateListDrawable background = new StateListDrawable();
        background.addState(STATE_PRESSED, mPressed);
        background.addState(STATE_UNABLE, mUnable);
        background.addState(STATE_NORMAL, mNormal);
        if (stateBackground) {
            setBackground(background);
        }
        // Clears any state list animator the button style brings, so pressing changes only the
        // colours.
        setStateListAnimator(null);
    }

    private void setRadius(float radius) {
        mNormal.setCornerRadius(radius);
        mPressed.setCornerRadius(radius);
        mUnable.setCornerRadius(radius);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRound) {
            // For example, a height of 96 px gives a 48 px radius, so each short end becomes a
            // semicircle; this overrides sb_radius.
            setRadius(h / 2f);
        }
    }
}

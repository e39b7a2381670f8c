/*
 * Repeating animation that shifts a view around a circle of radius 20 pixels near its own
 * position. Each applyTransformation call adds its offset to the frame matrix and advances the
 * angle.
 */
package com.minolix.cleaner.util;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RoundAnimation extends Animation {
    private int centerX;
    private int centerY;
    private double angle = 0;
    private int translateX;
    private int translateY;

    //创建动画贯穿时执行的第一个类。
    public RoundAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundAnimation() {
    }

    //简单变性贯穿是执行的第二个类
    //作用是在动画运行时得到移动的点的坐标。
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        Matrix matrix = t.getMatrix();
        // The centre is added here and subtracted by the translations below, so the net shift is
        // (-20·cos, -20·sin); at angle 0 it is x −20, and at 45 degrees the cast truncates 14.14
        // to 14.
        translateX = centerX + (int) (20 * Math.cos(angle * (Math.PI / 180)));
        translateY = centerY + (int) (20 * Math.sin(angle * (Math.PI / 180)));
        matrix.preTranslate(-translateX, -translateY);//可把此处理解为动画快要开始执行的位置
        matrix.postTranslate(centerX, centerY);//可把此处理解为动画结束后的位置
        // The angle grows per frame, not with interpolatedTime, and is never reset on repeat, so
        // motion speed follows the frame rate.
        angle+=10;
    }

    //此处是对动画进行初始化，图片开始位置及其开始旋转的角度
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        //以下两数是旋转中心点的坐标，即以左上角为（0，0）点。  parentWidth/2和parentHeight/2，这算出的是该界面的中点
        this.centerX = parentWidth / 2;
        this.centerY = parentHeight / 2;
        setDuration(500);//设置动画运行时间，500ms.
        setFillAfter(true);//设置动画终端之后不会隐藏
        setRepeatCount(Animation.INFINITE);//无限循环播放
        setRepeatMode(Animation.RESTART);//动画循环播放的模式
    }
}

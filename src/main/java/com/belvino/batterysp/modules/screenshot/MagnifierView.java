/*
 * Draws a draggable circular magnifier over a snapshot of its parent view. MagnifierBuilder
 * collects size, offset, scale, tint color and alpha, and build() hands them to the builder
 * constructor, which needs an Activity context. attachToParent() adds the view to the parent and
 * waits for a global layout pass; the first pass moves the view to the offset, snapshots the
 * parent through its drawing cache and wraps that bitmap in a BitmapShader. onDraw paints the
 * shader inside a circle, scaled and shifted by the view's current position, and onTouchEvent
 * drags the view so the magnified area follows the finger, notifying the optional listener.
 */
package com.belvino.batterysp.modules.screenshot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.belvino.batterysp.util.StringDecoder;

/**
 * 放大镜效果的实现
 */
public class MagnifierView extends View {
    /**
     * positionX and positionY are the builder offset, applied once on the first layout; width and
     * height are the view size in pixels; alpha is the overlay tint alpha, 32 by default and
     * clamped by the builder's setAlpha.
     */
    public int positionX, positionY, width, height, alpha;
    /**
     * radius is the drawn circle's diameter: the smaller of width and height, with every circle
     * drawn at radius / 2 around (radius / 2, radius / 2).
     */
    public float radius, scaleX, scaleY;
    public String colorValue;
    public Bitmap bitmap;
    public Activity activity;
    public BitmapShader shader;
    // 公用变量
    public float startX = 0, startY = 0, touchDownX = 0, touchDownY = 0;
    public ViewGroup parentView;
    public ViewTreeObserver viewTreeObserver = null;
    /**
     * These bounds are only returned by the getters; setScale stores any value it is given.
     */
    public float minimumScale = 1f, maximumScale = 20f;
    public MagnifierListener listener;

    /**
     * Defaults give a 300x300 magnifier at offset (0, 0) with 1.5x scale and alpha 32, unless the
     * setters override them.
     */
    public static class MagnifierBuilder {
        public ViewGroup parentView;
        public int offsetX = 0, offsetY = 0, width = 300, height = 300, alpha = 32;
        public float scaleX = 1.5f, scaleY = 1.5f;
        public String color = StringDecoder.decode("");
        public Context context;

        public MagnifierBuilder(Context context) {
            this.context = context;
        }
        /**
         * Only positive values replace the current offset, so 0 or a negative value leaves the
         * default 0 or an earlier positive offset in place.
         */
        public MagnifierBuilder setOffset(int offsetX, int offsetY) {
            if (offsetX > 0) {
                this.offsetX = offsetX;
            }
            if (offsetY > 0) {
                this.offsetY = offsetY;
            }
            return this;
        }
        /**
         * Width and height are not checked; they go straight into the layout params and the radius
         * choice.
         */
        public MagnifierBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
        public MagnifierBuilder setParentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }
        public MagnifierBuilder setScale2(float scale) {
            this.scaleX = scale;
            this.scaleY = scale;
            return this;
        }
        public MagnifierBuilder setColor(String color) {
            this.color = color;
            return this;
        }
        /**
         * Clamps into 0..200, e.g. 255 becomes 200 and -5 becomes 0.
         */
        public MagnifierBuilder setAlpha(int alpha) {
            if (alpha >=200) {
                this.alpha = 200;
            }else if (alpha < 0) {
                this.alpha = 0;
            }else {
                this.alpha = alpha;
            }
            return this;
        }

        public MagnifierView build() {
            return new MagnifierView(this, context);
        }
    }

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagnifierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MagnifierView(MagnifierBuilder magnifierBuilder, Context context){
        super(context);
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        this.activity = (Activity) context;

        this.parentView = magnifierBuilder.parentView;
        // With no parent set, the magnifier attaches to the activity's content root and magnifies
        // everything in it.
        if (null == this.parentView) {
            this.parentView = activity.findViewById(android.R.id.content);
        }
        this.height = magnifierBuilder.height;
        this.width = magnifierBuilder.width;
        this.scaleX = magnifierBuilder.scaleX;
        this.scaleY = magnifierBuilder.scaleY;
        this.colorValue = magnifierBuilder.color;
        this.alpha = magnifierBuilder.alpha;
        this.positionX = magnifierBuilder.offsetX;
        this.positionY = magnifierBuilder.offsetY;

        this.setLayoutParams(new ViewGroup.LayoutParams(this.width, this.height));
        // The smaller side sets the circle size, e.g. 300x200 gives radius 200, so the circle fits
        // inside the view bounds.
        this.radius = this.height > this.width ? this.width : this.height;

    }
    //添加到父布局
    public void attachToParent() {
        // The getParent() check stops a second call from adding the same view twice.
        if(this.activity != null && parentView != null && this.getParent() == null){
            parentView.addView(this);
                //为ViewTree添加全局监听对象  Vto: a view tree ovserver （视图树观察者）
               viewTreeObserver = parentView.getViewTreeObserver();
               // The listener stays registered after setup, but the null-bitmap check inside
               // limits the work to the first layout after attaching, when the parent has a size
               // for its drawing cache.
               viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //bitmap初始化为空 只进行判断处理一次
                    if (MagnifierView.this.bitmap == null) {
                        //之前由于绘图方块的驻点为（0，0），于是进行偏移确定驻点的位置
                        MagnifierView.this.setX(positionX);
                        MagnifierView.this.setY(positionY);
                        // The snapshot is taken once, so later changes to the parent's content do
                        // not appear in the magnifier.
                        MagnifierView.this.bitmap = MagnifierView.this.captureView(MagnifierView.this.parentView);
                        //MagnifierView对象有一个bitmap 利用bitmap可以创建一个纹理对象（BitmapShader）给画笔类，
                        // 之后画笔通过纹理就可以去绘图了
                        MagnifierView.this.shader = new BitmapShader(MagnifierView.this.bitmap,
                                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        //调用onDraw()重绘
                        MagnifierView.this.invalidate();

                    }
                }
            });

        }

    }
    //根据View生成bitmap
    public final Bitmap captureView(View view) {
        // Enabling and building the drawing cache lets getDrawingCache return the parent's
        // rendered pixels as a bitmap.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @Override
    public void onDraw(Canvas canvas) {

       //bitmap如果为空则不进行绘图 代表还没获取到驻点的画面
        if (this.bitmap != null) {
            Paint paint = new Paint();
            //抗锯齿
            paint.setAntiAlias(true);
            // Backing disc, drawn first under the magnified image.
            paint.setColor(Color.parseColor(StringDecoder.decode("")));
            //绘制放大镜的圆形底色
            canvas.drawCircle(this.radius / 2.0f, this.radius / 2.0f, this.radius / 2.0f, paint);
            //创建一个画笔  放大镜的纹理设置
            Paint paint2 = new Paint();
            paint2.setAntiAlias(true);
            //设置纹理
            paint2.setShader(this.shader);
            //对象的偏移矩阵的建立
            Matrix matrix = new Matrix();
            //设置矩阵的缩放比例
            matrix.setScale(this.scaleX, this.scaleY);
           //对矩阵进行偏移 驻点偏移为制定偏移位置
            matrix.postTranslate(-(this.scaleX * this.getX() + (this.scaleX - (float) 1) * this.radius / (float) 2),
                    -(this.scaleY * this.getY() + (this.scaleY - (float) 1) * this.radius / (float) 2));

            // The scale enlarges the snapshot and the translation makes the circle's center show
            // the parent pixel under that center, e.g. scale 1.5, getX() 100, radius 300:
            // translation is -(150 + 75) = -225, and local x 150 maps back to snapshot x (150 +
            // 225) / 1.5 = 250 = 100 + 300 / 2.
            this.shader.setLocalMatrix(matrix);
            canvas.drawCircle(this.radius / 2.0f, this.radius / 2.0f, this.radius / 2.0f, paint2);
            Paint paint3 = new Paint();
            paint3.setAntiAlias(true);
            // The builder color at the clamped alpha lays a tint over the magnified image;
            // Color.parseColor throws IllegalArgumentException if colorValue cannot be parsed.
            paint3.setColor(Color.parseColor(colorValue));
            paint3.setAlpha(this.alpha);
            canvas.drawCircle(this.radius / 2.0f, this.radius / 2.0f, this.radius / 2.0f, paint3);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer index, so multi-touch action codes match these cases too.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Recording both the view position and the raw finger position makes later moves
                // relative to the grab point, so the view does not jump to the finger.
                this.startX = this.getX();
                this.startY = this.getY();
                this.touchDownX = event.getRawX();
                this.touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (this.listener != null) {
                    this.listener.onRelease();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.listener != null) {
                    this.listener.onMove();
                }
                // e.g. startX 100, touch down at raw x 500, move to raw x 560: the view moves to x
                // 160, and the new getX() also shifts the magnified area in onDraw.
                float moveX = this.startX + (event.getRawX() - this.touchDownX);
                float moveY = this.startY + (event.getRawY() - this.touchDownY);
                //对于实现当一个View对象在父对象中实现拖拽的移动
                this.setX(moveX);
                this.setY(moveY);
                this.invalidate();
                break;
        }
        // Consuming every event, including DOWN, keeps the following MOVE and UP events coming to
        // this view.
        return true;
    }

    /**
     * set the UI listener
     *
     * @param listener 透镜监听接口
     */
    public void setListener(MagnifierListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the factor; onDraw uses it the next time the view is drawn.
     */
    public void setScale(float scale) {
        this.scaleX = scale;
        this.scaleY = scale;
    }

    public float getScale(){
        return this.scaleX;
    }
    public float getMinimumScale(){return this.minimumScale;}
    public float getMaximumScale(){return this.maximumScale;}

    /**
     * onMove fires on each drag step and onRelease when the finger lifts.
     */
    public interface MagnifierListener {
        void onMove();
        void onRelease();
    }

}

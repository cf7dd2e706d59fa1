/*
 * Shows a draggable floating ball in its own application window and swaps it for an expandable
 * menu panel when tapped. init() sets the window parameters and takes the start position from the
 * saved "x,y" string or the right edge. It then inflates both layouts in createView() and adds the
 * view to the WindowManager. Dragging moves the window; release posts a message to mHandler, which
 * snaps the ball to the nearer edge and, five seconds later, dims it and shows a half-image for
 * that side. destroy() saves the position, removes the window, unregisters the observer and clears
 * pending messages.
 */
package com.app.login_ky.view;

import lib.sdk.common.utils.DensityUtil;
import lib.sdk.common.utils.NumberParser;
import app.core.util.ParamSigner;
import app.core.util.QueryEncoder;
import app.core.util.ResourceUtil;
import app.sdk.core.util.AppInfoProvider;
import app.core.util.config.AppInfo;
import app.session.manager.FloatBallManager;
import lib.sdk.login.core.ImageLoader;
import app.session.manager.LoginResultHandler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.RedDotBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 悬浮球
 */
public class FloatView extends LinearLayout{

    /**
     * Side length of the collapsed ball in pixels, 45dp, assigned in init() before the start
     * position is read.
     */
    private int ballSize;
    /**
     * Horizontal extent used for edge snapping and the left/right decision; set in init() and
     * replaced by the navigation bar observer when that setting changes.
     */
    private int screenWidth=0;

    /**
     * One instance for the ball's whole life; its lastX and paramX fields carry drag state from
     * ACTION_DOWN to the later MOVE events.
     */
    private FloatViewOnTouchListener homeListener= new FloatViewOnTouchListener();
    /**
     * 悬浮球
     */
    private View floatView;
    /**
     * 扩展视图
     */
    private View spreadView;
    /**
     * Red dot on the collapsed ball; mHandler moves its end margin when the ball's image changes.
     */
    private View ky_image_red_point;

    /**
     * ImageView that receives both the drag touch listener and the tap listener; its alpha and
     * drawable are changed only through mHandler messages.
     */
    private ImageView floatViewHome;
    /**
     * Loaded once in createView(); the left and right drawables are the looks after snapping to
     * that side, and the normal one is restored on touch.
     */
    private Drawable floatRightDrawable;
    private Drawable floatLeftDrawable;
    private Drawable floatNormalDrawable;
    /**
     * Kept as a field so destroy() can cancel a running snap animation before the window is
     * removed.
     */
    private ValueAnimator mValueAnimator;

    //是否点击
    private boolean isSpread;

    /**
     * Message codes handled by mHandler, whose values only need to be distinct: ADSORB runs
     * adsorbView(), ALPHA dims the ball to 0.5, and ALPHA_ALL restores 1.0.
     */
    private static final int HANDLE_FLOAT_ADSORB = 10;
    private static final int HANDLE_ALPHA = 500;
    private static final int HANDLE_ALPHA_ALL = 900;

    /**
     * 悬浮球改变图片
     */
    private static final int HANDLE_SWITCH_PIC_HALF = 100;
    /**
     * 悬浮球改变图片
     */
    private static final int HANDLE_SWITCH_PIC_HALF_LEFT = 50;
    /**
     * 悬浮球改变图片
     */
    private static final int HANDLE_SWITCH_PIC_HALF_RIGHT = 150;

    /**
     * Optional tap callback; only the two-argument constructor sets it, and it is read at click
     * time, so assigning it after init() still takes effect.
     */
    private OnFloatBallClickListener mListener;

    /**
     * Builds and attaches the window at once, with no tap callback.
     */
    public FloatView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Watches the navigationbar_is_min setting. A value of 1 switches screenWidth to the real
     * screen width and pushes the ball to the new right edge. Any other value uses the visible
     * width and leaves the position alone until the next snap.
     */
    private ContentObserver mNavigationBarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Reads System settings below Lollipop and Global from Lollipop on, matching the URIs
            // registerNavigationBarObserver() listens to; a missing key counts as 0.
            int isNavBarHide = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ?
                    Settings.System.getInt(mContext.getContentResolver(), "navigationbar_is_min", 0) :
                    Settings.Global.getInt(mContext.getContentResolver(), "navigationbar_is_min", 0);

            if(isNavBarHide == 1){
                screenWidth = AppInfoProvider.getInstance().getRealScreenWidth(mContext);
                // Guards against a change arriving before init() has created the window
                // parameters.
                if (mWmParams != null && mWindowManager != null) {
                    mWmParams.x = screenWidth - ballSize;
                    mWindowManager.updateViewLayout(FloatView.this,mWmParams);
                }
            } else {
                screenWidth = AppInfoProvider.getInstance().getVisibleScreenWidth(mContext);
            }
        }
    };
    /**
     * True when the stored login info reports upgraded == 0, and false when no user is logged in;
     * selects the upgrade look of panel item 1.
     */
    private boolean isUpgradeAccount;

    /**
     * Callback fired on each tap of the collapsed ball, before the panel is expanded.
     */
    public static interface OnFloatBallClickListener {
        /**
         * 悬浮球点击事件
         */
        void onFloatBallClicked();
    }

    /**
     * Drags the window with the finger and tells a drag apart from a tap.
     */
    class FloatViewOnTouchListener implements OnTouchListener {
        int lastX, lastY;
        int paramX, paramY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    paramX = mWmParams.x;
                    paramY = mWmParams.y;
                    isMoved = false;
                    // Clears pending dim and half-image messages so a ball touched during the
                    // 5-second wait is not dimmed mid-drag, then restores full opacity and the
                    // normal image.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessage(HANDLE_ALPHA_ALL);
                    mHandler.sendEmptyMessage(HANDLE_SWITCH_PIC_HALF);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Offsets are measured from the positions saved at ACTION_DOWN, not from the
                    // previous MOVE, so rounding does not build up; for example, a window at x=900
                    // dragged 40 px left moves to 860.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    mWmParams.x = paramX + dx;
                    mWmParams.y = paramY + dy;
                    mWindowManager.updateViewLayout(FloatView.this, mWmParams);
                    // A 5 px dead zone on either axis lets a tap with slight jitter still count as
                    // a tap; once set, isMoved stays true until the next ACTION_DOWN.
                    if (Math.abs(mWmParams.x - paramX) > 5 || Math.abs(mWmParams.y - paramY) > 5) {
                        isMoved = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Snapping is queued rather than called directly, so it runs after this touch
                    // event has been handled.
                    FloatView.this.mHandler.sendEmptyMessage(HANDLE_FLOAT_ADSORB);
                    break;
            }
            // Returning true once the finger has moved consumes ACTION_UP, so a drag does not also
            // fire the click listener; a short tap returns false and becomes a click.
            return isMoved;
        }
    }

    /**
     * Same as the one-argument constructor, plus a tap callback.
     */
    public FloatView(Context context, OnFloatBallClickListener listener) {
        super(context);
        init(context);
        this.mListener = listener;
    }

    /**
     * attrs is not read, so the view is built exactly as by FloatView(Context).
     */
    public FloatView(Context context, AttributeSet attrs) {
        super(context);
        init(context);
    }

    /**
     * Returns {x, y} from the "x,y" string that destroy() saves; any other shape falls back to the
     * right edge at half the screen height. For example, screenWidth 1080, ballSize 135 and height
     * 2340 give {945, 1170}. Needs screenWidth and ballSize set first, which init() does before
     * calling it.
     */
    private int[] getInitFloatLocation() {
        String locationStr = AppInfo.getFloatLocation();
        String[] location = locationStr.split(",");
        int[] result = new int[2];
        if (location.length == 2) {
            result[0] = NumberParser.parseInt(location[0]);
            result[1] = NumberParser.parseInt(location[1]);
        } else {
            result[0] = screenWidth - ballSize;
            result[1] = AppInfoProvider.getInstance().getScreenHeight(mContext) / 2;
        }

        return result;
    }

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;

    /**
     * Panel configuration read in init(); null or display "0" leaves the panel items unconfigured.
     */
    SDKConfigBean.FloatPanel floatPanel;

    /**
     * Role data read once in createView(); the panel click handlers and
     * CustomerServiceClickListener read this field rather than fetching it again.
     */
    GameRoleBean gameRoleBean;

    /**
     * Context given to the constructor; CustomerServiceClickListener also uses it for signing.
     */
    Context mContext;

    /**
     * Sets up the window and attaches the view; every constructor runs it, so the ball is on
     * screen as soon as it is created.
     */
    private void init(Context context) {
        mContext = context;
        floatPanel = UserInfoOperateUtil.getFloatPanel();
        LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
        if (loginUserInfo != null) {
            isUpgradeAccount = loginUserInfo.getUpgraded() == 0;
        }
        mWindowManager = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
        mWmParams = new WindowManager.LayoutParams();
        //设置window type
        mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        //设置图片格式，效果为背景透明
        mWmParams.format = PixelFormat.RGBA_8888;
        //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                //设置可以键击
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.gravity = Gravity.TOP | Gravity.LEFT;     //以屏幕左上角为原点，设置x、y初始值

        // 45dp in pixels, for example 135 px at density 3; must be set before
        // getInitFloatLocation() uses it for the default x.
        ballSize = DensityUtil.dip2px(mContext, 45);
        //获取屏幕宽度
        if (AppInfoProvider.getInstance().getScreenWidth(context) > AppInfoProvider.getInstance().getScreenHeight(context)) {
            // When the width exceeds the height, the real screen width is taken; otherwise the
            // screen height is used as the horizontal extent.
            screenWidth = AppInfoProvider.getInstance().getRealScreenWidth(context);
        } else {
            screenWidth = AppInfoProvider.getInstance().getScreenHeight(context);
        }
        int[] location = getInitFloatLocation();
        mWmParams.x = location[0];
        mWmParams.y = location[1];
        Log.i("float", "x:" + AppInfoProvider.getInstance().getScreenWidth(context) + "; y" + AppInfoProvider.getInstance().getScreenHeight(context));
        // Content must be inflated before addView(), which attaches the view to the window at the
        // start position.
        createView(context);
        mWindowManager.addView(this, mWmParams);
    }

    /**
     * Tears the ball down; the position is saved first, so the next init() restores it through
     * getInitFloatLocation().
     */
    public void destroy() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        //存储悬浮窗口位置数据（值）
        // 获得x坐标位置的最终存储值
        int x = mWmParams.x;
        // A negative x, left by a drag past the left edge, is stored as 0.
        if (x < 0) {
            x = 0;
        } else if (x + ballSize > screenWidth) {
            // 判定：如果 最终存储的位置 + 悬浮球宽度 > 屏幕宽度
            // 则判断 若此情况发生，则将悬浮球位置放置在x = 0的位置
            mWmParams.x = screenWidth - ballSize;
            x = 0;
        }
        // 保存悬浮球坐标
        AppInfo.saveFloatLocation(x + "," + mWmParams.y);
        Log.i("float", "x:" + x + "; y" + mWmParams.y);
        // Removal comes after saving; the observer and handler are cleared afterwards so no late
        // message or setting change touches the removed view.
        removeFloatView();
        unRegisterNavigationBarObserver();
        stopHandler();
    }

    /**
     * Drops every pending message and callback; public, so the delayed dim and image switches can
     * be stopped without removing the window.
     */
    public void stopHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Set by the touch listener; true once the current gesture has moved more than 5 px.
     */
    private boolean isMoved = false;

    /**
     * Snaps the ball to the nearer side by comparing its centre with the middle of screenWidth,
     * then schedules the dim and half-image messages for that side.
     */
    private void adsorbView() {
        if (mWindowManager == null || mWmParams == null) {
            return;
        }
        int currentX = mWmParams.x;
        // Example: screenWidth 1080, ballSize 135 and x 600 give a centre of 667 > 540, so the
        // target is 945; x 300 gives a centre of 367, so the target is 0.
        int centerLoc = currentX + ballSize / 2;

        int targetX = centerLoc > screenWidth / 2 ? screenWidth - ballSize : 0;// 根据手指位置决定贴边后的x坐标
        // Already on the edge: no animation, just queue the 5-second dim and the half-image for
        // that side.
        if (currentX == targetX) {
            if (currentX == 0) {
                mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_LEFT, 5000);
                mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
            } else {
                mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_RIGHT, 5000);
                mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
            }
            return;
        }

        // Animates x over 600 ms; each frame writes the value into mWmParams and relays out the
        // window.
        mValueAnimator = ValueAnimator.ofInt(currentX, targetX);
        mValueAnimator.setDuration(600);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mWindowManager != null && mWmParams != null) {
                    mWmParams.x = (Integer) animation.getAnimatedValue();
                    // From KitKat on, frames that arrive after the view has left the window are
                    // skipped, since updateViewLayout needs an attached view.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (isAttachedToWindow()) {
                            mWindowManager.updateViewLayout(FloatView.this, mWmParams);
                        }
                    } else {
                        mWindowManager.updateViewLayout(FloatView.this, mWmParams);
                    }
                }
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The side is judged from the final x against half the width, so the left image
                // applies at x=0.
                if (mWmParams.x < screenWidth / 2) {
                    FloatView.this.mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_LEFT, 5000);
                    FloatView.this.mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
                } else {
                    FloatView.this.mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_RIGHT, 5000);
                    FloatView.this.mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
                }
            }
        });
        mValueAnimator.start();
    }

    /**
     * Grows the panel horizontally from 0 to full width in 400 ms, vertically centred. The pivot
     * is the left edge for Gravity.LEFT and the right edge otherwise, so the panel opens from the
     * ball's side.
     */
    private void startAnimation(View view, int direction) {
        AnimationSet animationSet = new AnimationSet(true);

        ScaleAnimation scaleAnimation;
        if (direction == Gravity.LEFT) {
            scaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            scaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        scaleAnimation.setDuration(400);
        animationSet.addAnimation(scaleAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the view; all alpha, image and snap changes go through it so they can be delayed and
     * cancelled together.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_FLOAT_ADSORB:
                    adsorbView();
                    break;
                case HANDLE_ALPHA:
                    floatViewHome.setAlpha(0.5f);
                    break;
                case HANDLE_ALPHA_ALL:
                    // Full opacity pairs with a 2dp red-dot end margin, undoing the 25dp set with
                    // the left image.
                    floatViewHome.setAlpha(1f);
                    if (ky_image_red_point != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ky_image_red_point.getLayoutParams();
                        layoutParams.setMarginEnd(DensityUtil.dip2px(mContext, 2));
                        ky_image_red_point.setLayoutParams(layoutParams);
                    }
                    break;
                case HANDLE_SWITCH_PIC_HALF:
                    floatViewHome.setImageDrawable(floatNormalDrawable);
                    break;
                // The left image moves the red dot 25dp from the end edge, while the right image
                // keeps it at 2dp.
                case HANDLE_SWITCH_PIC_HALF_LEFT:
                    floatViewHome.setImageDrawable(floatLeftDrawable);
                    if (ky_image_red_point != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ky_image_red_point.getLayoutParams();
                        layoutParams.setMarginEnd(DensityUtil.dip2px(mContext, 25));
                        ky_image_red_point.setLayoutParams(layoutParams);
                    }
                    break;
                case HANDLE_SWITCH_PIC_HALF_RIGHT:
                    floatViewHome.setImageDrawable(floatRightDrawable);
                    if (ky_image_red_point != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ky_image_red_point.getLayoutParams();
                        layoutParams.setMarginEnd(DensityUtil.dip2px(mContext, 2));
                        ky_image_red_point.setLayoutParams(layoutParams);
                    }
                    break;
            }
        }
    };

    /**
     * Any error from removeView, such as the view not being attached, is ignored so destroy()
     * carries on.
     */
    private void removeFloatView() {
        try {
            if (mWindowManager != null) {
                mWindowManager.removeView(this);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Inflates the collapsed ball and the panel, wires their listeners and registers the
     * navigation bar observer; any exception silently stops the rest of the setup.
     */
    private void createView(Context context) {
        try {
            setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
            LayoutInflater inflater = LayoutInflater.from(context);
            floatView = inflater.inflate(ResourceUtil.getLayoutId("ky_layout_float_view_hide"), null);
            ky_image_red_point = floatView.findViewById(ResourceUtil.getId("ky_image_red_point"));
            floatViewHome = floatView.findViewById(ResourceUtil.getId("ky_image_float_view"));
            // The ball's red dot shows when UserInfoOperateUtil.isUpgrade() is true or the
            // customer-service dot flag is "1".
            if (UserInfoOperateUtil.isUpgrade() || (UserInfoOperateUtil.getRedDot().getCustomer_service_dot()!=null && UserInfoOperateUtil.getRedDot().getCustomer_service_dot().equals("1"))) {
                ky_image_red_point.setVisibility(View.VISIBLE);
            }else {
                ky_image_red_point.setVisibility(View.GONE);
            }
            floatViewHome.setOnTouchListener(homeListener);
            // A tap notifies the listener, swaps in the panel, then sets its arrow and opening
            // direction from the current x.
            floatViewHome.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onFloatBallClicked();
                    }
                    addDisplayView();
                    updateSpreadView();
                }
            });
            // Starts collapsed; this also snaps x to the nearer edge and queues the 5-second dim.
            addCloseView();

            floatLeftDrawable = getResources().getDrawable(ResourceUtil.getDrawableId("ky_float_left"));
            floatRightDrawable = getResources().getDrawable(ResourceUtil.getDrawableId("ky_float_right"));
            floatNormalDrawable = getResources().getDrawable(ResourceUtil.getDrawableId("ky_float_normal"));

            // The panel is inflated before the config checks, so addDisplayView() has a view to
            // show even when the early returns below fire.
            spreadView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId("ky_float_view"), null);
            // Returning here also skips the collapse-arrow listeners and
            // registerNavigationBarObserver() at the end.
            if (null == floatPanel) {
                return;
            }
            if (floatPanel.getDisplay().equals("0")) {
                return;
            }
            // Each config item is matched by its id string; ids without a branch are ignored.
            for (int i = 0; i < floatPanel.getItems().size(); i++) {
                SDKConfigBean.FloatPanel.Floatitems floatItem = floatPanel.getItems().get(i);
                if (floatItem.getId().equals("1")) {
                    FrameLayout module_one_fl = spreadView.findViewById(ResourceUtil.getId("module_one_fl"));
                    if (floatItem.getDisplay().equals("1")) {
                        //图标
                        ImageView module_one_iv = spreadView.findViewById(ResourceUtil.getId("module_one_iv"));
                        TextView module_one_tv = spreadView.findViewById(ResourceUtil.getId("module_one_tv"));
                        ImageView module_one_red_iv = spreadView.findViewById(ResourceUtil.getId("module_one_red_iv"));
                        // An account that needs the upgrade replaces item 1 with the upgrade icon,
                        // text and red dot; the same click still opens the user centre.
                        if (isUpgradeAccount) {
                            module_one_iv.setImageResource(ResourceUtil.getDrawableId("ky_float_upgrade"));
                            module_one_tv.setText(ResourceUtil.getStringId("ky_float_upgrade"));
                            module_one_red_iv.setVisibility(VISIBLE);
                        }else {
                            module_one_fl.setVisibility(View.VISIBLE);
                            // The config icon and name win when non-empty; otherwise the built-in
                            // user-centre icon and text are used.
                            if (floatItem.getIcon() != null && floatItem.getIcon().length() > 0) {
                                new ImageLoader().load(module_one_iv, floatItem.getIcon());
                            } else {
                                module_one_iv.setImageResource(ResourceUtil.getDrawableId("ky_float_user_center"));
                            }
                            if (floatItem.getName() != null && floatItem.getName().length() > 0) {
                                module_one_tv.setText(floatItem.getName());
                            } else {
                                module_one_tv.setText(ResourceUtil.getStringId("ky_float_user_center"));
                            }
                            module_one_red_iv.setVisibility(GONE);
                        }
                        spreadView.findViewById(ResourceUtil.getId("module_one_ll")).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginResultHandler.getInstance().openUserCenter();
                            }
                        });
                    } else {
                        module_one_fl.setVisibility(View.GONE);
                    }
                }
                if (floatItem.getId().equals("2")) {
                    ImageView red_point_two_iv = spreadView.findViewById(ResourceUtil.getId("red_point_two_iv"));
                    // Item 2's red dot follows the customer-service flag, the same flag used for
                    // the ball's red dot.
                    if (UserInfoOperateUtil.getRedDot().getCustomer_service_dot()!=null && UserInfoOperateUtil.getRedDot().getCustomer_service_dot().equals("1")) {
                        red_point_two_iv.setVisibility(View.VISIBLE);
                    }else {
                        red_point_two_iv.setVisibility(View.GONE);
                    }
                    setModule(floatItem,spreadView.findViewById(ResourceUtil.getId("module_two_fl")),spreadView.findViewById(ResourceUtil.getId("module_two_iv")),spreadView.findViewById(ResourceUtil.getId("module_two_tv")));
                    spreadView.findViewById(ResourceUtil.getId("module_two_ll")).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Saving a bean whose flag is "0" clears the dot for the next
                            // createView(); the views already shown are not changed.
                            RedDotBean redDotBean = new RedDotBean();
                            redDotBean.setCustomer_service_dot("0");
                            UserInfoOperateUtil.saveRedDot(redDotBean);
                            LoginResultHandler.getInstance().handleEvent(10010);
                        }
                    });
                }
                if (floatItem.getId().equals("3")) {
                    setModule(floatItem,spreadView.findViewById(ResourceUtil.getId("module_three_fl")),spreadView.findViewById(ResourceUtil.getId("module_three_iv")),spreadView.findViewById(ResourceUtil.getId("module_three_tv")));
                    spreadView.findViewById(ResourceUtil.getId("module_three_ll")).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Items 3, 4 and 5 build their links the same way and differ only in
                            // their views and the base URL from their own config entry.
                            LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
                            Map<String, String> params = new HashMap<>();
                            params.put("appid", AppInfo.getGameId());
                            params.put("game_name", AppInfo.getGameName());
                            params.put("user_id", loginUserInfo.getUser_id());
                            params.put("server_id", gameRoleBean.getServerid()==null?"":gameRoleBean.getServerid());
                            params.put("server_name", gameRoleBean.getServername()==null?"":gameRoleBean.getServername());
                            params.put("role_id", gameRoleBean.getRoleid()==null?"":gameRoleBean.getRoleid());
                            // Only role_name passes through ParamSigner.encode. The names are
                            // URL-encoded in the query, the other values go in as stored, and null
                            // server and role fields become empty strings. The sign is computed
                            // over the same map values that are appended.
                            params.put("role_name", gameRoleBean.getRolename()!=null?ParamSigner.encode(gameRoleBean.getRolename()):"");
                            params.put("token", UserInfoOperateUtil.getToken());
                            String sign = ParamSigner.sign(params);
                            // The query order is fixed here and does not depend on the map; sign
                            // comes last.
                            String url = floatItem.getUrl() + "?" + "appid=" + params.get("appid")
                                    + "&game_name=" + QueryEncoder.encode(params.get("game_name"))
                                    + "&user_id=" + params.get("user_id")
                                    + "&server_id=" + params.get("server_id")
                                    + "&server_name=" + QueryEncoder.encode(params.get("server_name"))
                                    + "&role_id=" + params.get("role_id")
                                    + "&role_name=" + params.get("role_name")
                                    + "&token=" + params.get("token")
                                    + "&sign=" + sign;
                            LoginResultHandler.getInstance().handleEvent(10011,url);
                        }
                    });
                }
                // Same flow as item 3, with the module_four views.
                if (floatItem.getId().equals("4")) {
                    setModule(floatItem,spreadView.findViewById(ResourceUtil.getId("module_four_fl")),spreadView.findViewById(ResourceUtil.getId("module_four_iv")),spreadView.findViewById(ResourceUtil.getId("module_four_tv")));
                    spreadView.findViewById(ResourceUtil.getId("module_four_ll")).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
                            Map<String, String> params = new HashMap<>();
                            params.put("appid", AppInfo.getGameId());
                            params.put("game_name", AppInfo.getGameName());
                            params.put("user_id", loginUserInfo.getUser_id());
                            params.put("server_id", gameRoleBean.getServerid()==null?"":gameRoleBean.getServerid());
                            params.put("server_name", gameRoleBean.getServername()==null?"":gameRoleBean.getServername());
                            params.put("role_id", gameRoleBean.getRoleid()==null?"":gameRoleBean.getRoleid());
                            params.put("role_name", gameRoleBean.getRolename()!=null?ParamSigner.encode(gameRoleBean.getRolename()):"");
                            params.put("token", UserInfoOperateUtil.getToken());
                            String sign = ParamSigner.sign(params);
                            String url = floatItem.getUrl() + "?" + "appid=" + params.get("appid")
                                    + "&game_name=" + QueryEncoder.encode(params.get("game_name"))
                                    + "&user_id=" + params.get("user_id")
                                    + "&server_id=" + params.get("server_id")
                                    + "&server_name=" + QueryEncoder.encode(params.get("server_name"))
                                    + "&role_id=" + params.get("role_id")
                                    + "&role_name=" + params.get("role_name")
                                    + "&token=" + params.get("token")
                                    + "&sign=" + sign;
                            LoginResultHandler.getInstance().handleEvent(10011,url);
                        }
                    });
                }
                // Config id "5" maps to the module_six views.
                if (floatItem.getId().equals("5")) {
                    setModule(floatItem,spreadView.findViewById(ResourceUtil.getId("module_six_fl")),spreadView.findViewById(ResourceUtil.getId("module_six_iv")),spreadView.findViewById(ResourceUtil.getId("module_six_tv")));
                    spreadView.findViewById(ResourceUtil.getId("module_six_ll")).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
                            Map<String, String> params = new HashMap<>();
                            params.put("appid", AppInfo.getGameId());
                            params.put("game_name", AppInfo.getGameName());
                            params.put("user_id", loginUserInfo.getUser_id());
                            params.put("server_id", gameRoleBean.getServerid()==null?"":gameRoleBean.getServerid());
                            params.put("server_name", gameRoleBean.getServername()==null?"":gameRoleBean.getServername());
                            params.put("role_id", gameRoleBean.getRoleid()==null?"":gameRoleBean.getRoleid());
                            params.put("role_name", gameRoleBean.getRolename()!=null?ParamSigner.encode(gameRoleBean.getRolename()):"");
                            params.put("token", UserInfoOperateUtil.getToken());
                            String sign = ParamSigner.sign(params);
                            String url = floatItem.getUrl() + "?" + "appid=" + params.get("appid")
                                    + "&game_name=" + QueryEncoder.encode(params.get("game_name"))
                                    + "&user_id=" + params.get("user_id")
                                    + "&server_id=" + params.get("server_id")
                                    + "&server_name=" + QueryEncoder.encode(params.get("server_name"))
                                    + "&role_id=" + params.get("role_id")
                                    + "&role_name=" + params.get("role_name")
                                    + "&token=" + params.get("token")
                                    + "&sign=" + sign;
                            LoginResultHandler.getInstance().handleEvent(10011,url);
                        }
                    });
                }
                if (floatItem.getId().equals("6")) {
                    VipKfBean vipKfBean = UserInfoOperateUtil.getVipKfBean();
                    // Item 6 shows only when the stored VIP bean exists and its enabled flag is
                    // "1"; otherwise the slot keeps its layout visibility. The click passes the
                    // bean itself with event 10012.
                    if (vipKfBean != null && vipKfBean.getEnabled() != null && vipKfBean.getEnabled().equals("1")) {
                        FrameLayout module_seven_fl = spreadView.findViewById(ResourceUtil.getId("module_seven_fl"));
                        module_seven_fl.setVisibility(View.VISIBLE);
                        spreadView.findViewById(ResourceUtil.getId("module_seven_fl")).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginResultHandler.getInstance().handleEvent(10012, vipKfBean);
                            }
                        });
                    }
                }

                // Set inside the loop, so this listener is attached only when the panel has at
                // least one item. A tap opens FloatBallManager and then runs
                // CustomerServiceClickListener.
                spreadView.findViewById(ResourceUtil.getId("module_five_ll")).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FloatBallManager.getInstance().open(mContext);
                        new CustomerServiceClickListener(FloatView.this).onClick(v);
                    }
                });
            }
            // Both arrows collapse the panel; updateSpreadView() shows only the one on the ball's
            // side.
            spreadView.findViewById(ResourceUtil.getId("float_spread_iv")).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addCloseView();
                }
            });
            spreadView.findViewById(ResourceUtil.getId("float_spread_iv_right")).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addCloseView();
                }
            });
            // Registered last, so an earlier exception or early return leaves the observer
            // unregistered.
            registerNavigationBarObserver();
        } catch (Exception e) {
        }

    }

    /**
     * 注册监听器
     */
    private void registerNavigationBarObserver() {
        // Listens on the same settings table that onChange() reads, including descendant URIs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("navigationbar_is_min"),
                    true, mNavigationBarObserver);
        } else {
            mContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor("navigationbar_is_min"),
                    true, mNavigationBarObserver);
        }
    }

    /**
     * Shows or hides one panel slot. Items 3, 4 and 5 also need a non-empty role id, because their
     * links carry role data. The icon and name are replaced only when the config gives non-empty
     * values.
     */
    private void setModule( SDKConfigBean.FloatPanel.Floatitems floatItem ,FrameLayout layout,ImageView iconView,TextView txtView){
        if (floatItem.getDisplay().equals("1")) {
            if (floatItem.getId().equals("3")||floatItem.getId().equals("4")||floatItem.getId().equals("5")){
                if (gameRoleBean==null|| TextUtils.isEmpty(gameRoleBean.getRoleid())){
                    layout.setVisibility(View.GONE);
                    return;
                }
            }
            layout.setVisibility(View.VISIBLE);
            if (floatItem.getIcon() != null && floatItem.getIcon().length() > 0) {
                new ImageLoader().load(iconView, floatItem.getIcon());
            }
            if (floatItem.getName() != null && floatItem.getName().length() > 0) {
                txtView.setText(floatItem.getName());
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * 展开视图
     */
    private void addDisplayView() {
        // Pending dim and half-image messages are dropped so they do not change the ball while the
        // panel is open.
        mHandler.removeCallbacksAndMessages(null);
        removeAllViews();
        isSpread = true;
        addView(spreadView);
    }

    /**
     * 已展开时收起视图
     */
    public void spreadView() {
        // Public collapse that does nothing unless the panel is open.
        if (isSpread) {
            addCloseView();
        }
    }
    /**
     * 缩小视图
     */
    private void addCloseView() {
        // Swaps back to the ball, snaps x to the nearer edge with the same centre test as
        // adsorbView(), then queues the 5-second half-image and dim.
        removeAllViews();
        isSpread = false;
        addView(floatView);
        if ((mWmParams.x + ballSize / 2) > screenWidth / 2) {
            mWmParams.x = screenWidth - ballSize;
            mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_RIGHT, 5000);
            mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
        } else {
            mWmParams.x = 0;
            mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_LEFT, 5000);
            mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
        }
    }
    /**
     * Picks the side from x against half of the provider's screen width, not the screenWidth
     * field, and shows the arrow and opening animation for that side.
     */
    private void updateSpreadView() {
        if (mWmParams.x < AppInfoProvider.getInstance().getScreenWidth(mContext) / 2) {
            spreadView.findViewById(ResourceUtil.getId("float_spread_iv")).setVisibility(VISIBLE);
            spreadView.findViewById(ResourceUtil.getId("float_spread_iv_right")).setVisibility(GONE);
            startAnimation(spreadView, Gravity.LEFT);
        } else {
            spreadView.findViewById(ResourceUtil.getId("float_spread_iv_right")).setVisibility(VISIBLE);
            spreadView.findViewById(ResourceUtil.getId("float_spread_iv")).setVisibility(GONE);
            startAnimation(spreadView, Gravity.RIGHT);
        }
    }
    private void unRegisterNavigationBarObserver() {
        // Called from destroy() after the window is removed.
        mContext.getContentResolver().unregisterContentObserver(mNavigationBarObserver);
    }

    /**
     * 是否显示悬浮球
     *
     * @return 是否显示
     */
    public boolean isShow() {
        // Reports the collapsed ball's own visibility flag, not whether the window is attached or
        // the panel is open.
        return floatView.getVisibility() == View.VISIBLE;
    }

    public void show() {
    }

}

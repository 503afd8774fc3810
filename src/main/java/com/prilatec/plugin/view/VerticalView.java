/*
 * Builds a weather widget as a vertical column of rows and fills the rows from network weather
 * data. The constructor creates the outer view, which holds rootLayout, which holds a vertical
 * contentLayout. Each add* method appends one padded row to contentLayout, in the order the
 * methods are called, and keeps a reference to that row's view. The setters only store gravity,
 * padding, text color and background mode in fields; loadWeather, some add* methods and the
 * weather callback read those fields later, so the setters must be called first. loadWeather gets
 * a location from configuration or from the device, searchCity turns it into a location id and a
 * city name, and requestWeather fetches current conditions and writes them into whichever rows
 * were added.
 */
package com.prilatec.plugin.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnedor.wxhn.activity.R;
import com.google.gson.Gson;
import com.prilatec.plugin.util.DensityUtil;
import com.prilatec.plugin.util.HttpClient;
import com.prilatec.plugin.util.LocationHelper;
import com.prilatec.plugin.util.SdkState;
import com.prilatec.plugin.util.SearchCallback;
import com.prilatec.plugin.util.StringCallback;
import com.prilatec.plugin.util.TimeUtil;
import com.prilatec.plugin.bean.hew.Data;
import com.prilatec.plugin.bean.hew.Search;
import com.prilatec.plugin.bean.hew.SearchBasic;

import java.util.HashMap;
import java.util.List;

/**
 * 纵向排列的天气插件视图
 */
public class VerticalView extends MyRelativeLayout implements View.OnClickListener,ChangeBackInterface {
    //weather icon id
    private final int weatherIconId = 2131532177;
    //temperature text id
    private final int temperatureTextId = 2131532178;
    //city text id
    private final int cityTextId = 2131532048;
    //title text id
    private final int titleTextId = 2131532049;
    //wind direction text id
    private final int windDirectionTextId = 2131532050;
    //aqi text id
    private final int aqiTextId = 2131532179;
    //aqi level text id
    private final int aqiLevelTextId = 2131532179;
    //wind level text id
    private final int windLevelTextId = 2131532182;
    // alarm background id
    private final int alarmBgId = 2131532183;
    //warning text id
    private final int alarmTextId = 2131532184;
    //warning icon id
    private final int alarmIconId = 2131532185;
    //wind icon id
    private final int windIconId = R.layout.favorites_activity;
    //humidity icon id
    private final int humidityIconId = cn.com.elrotor.loginutil.R.layout.view_webview_console;
    //view width
    private float viewWidth = 0;
    //view height
    private float viewHeight = 0;
    //view gravity
    private int gravity = Gravity.CENTER;

    private int paddingAll = 0;
    /**
     * These four fields hold the raw values from setViewPadding. loadWeather passes them unchanged
     * to setPadding on the outer view, with no dp conversion, unlike the row margins. A change
     * made after loadWeather has run has no effect until loadWeather runs again.
     */
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;

    /**
     * Default color for the rows whose add* method takes no color argument: addAlarmText,
     * addAqiText and addAirQualityText. Each of those reads this field once, when its row is
     * created.
     */
    private int textColor = Color.WHITE;
    private String orientation = "horizontal";
    private String iconPrefix = "b-";
    /**
     * Shown by addCityText before any data arrives. searchCity overwrites it, and requestWeather
     * copies the current value into tvCity on each successful answer.
     */
    private String cityName = "北京";

    //rain text id
    private final int rainTextId = 2131532051;

    //background
    private boolean defaultBackground = true;

    //activity
    private Activity activity;

    /**
     * Always this instance. The constructor, the listeners and the setters use it to reach the
     * outer view.
     */
    private VerticalView selfView;
    /**
     * Rows appear top to bottom in the order the add* methods are called, because each one appends
     * to this LinearLayout.
     */
    private LinearLayout contentLayout;
    /**
     * The wrapper layouts of the alarm rows are kept, not only the inner views, so that an answer
     * without alarms can hide the whole row and its padding.
     */
    private RelativeLayout alarmIconLayout;
    private RelativeLayout alarmTextLayout;
    /**
     * Each row view stays null until its add* method runs. requestWeather checks every one for
     * null, so a widget can show any subset of rows.
     */
    private TextView tvTemperature;
    private TextView tvCity;
    private TextView tvAqi;
    private TextView tvAqiLevel;
    private TextView tvWindLevel;
    private TextView tvWindDirection;
    private TextView spareTextView;
    private TextView tvRain;
    private TextView tvAlarm;
    private MyImageView ivWeatherIcon;
    private MyImageView ivHumidity;
    private MyImageView ivWind;
    private MyImageView ivAlarm;
    /**
     * Created in the constructor, so unlike the row views it is never null when requestWeather
     * checks it.
     */
    private MyImageView ivBackground;
    /**
     * The only child the constructor adds to the outer view. setBackColor and setBitmap paint this
     * layout, while setViewBackground paints the outer view around it.
     */
    private RelativeLayout rootLayout;

    @Override
    public void onClick(View v) {
        // Opens the web page at most once while SdkState.webPageOpened stays true, so repeated taps do
        // not stack activities.
        if (!SdkState.webPageOpened) {
            activity.startActivity(new Intent(activity, SdkWebViewActivity.class));
            SdkState.webPageOpened = true;
        }
    }

    /**
     * change back color
     *
     * @param backColor back color
     */
    public void setBackColor(int backColor) {
        // Paints rootLayout, the area inside the outer view's rounded background set by
        // setViewBackground. A later setBitmap call replaces this color.
        rootLayout.setBackgroundColor(backColor);
    }

    /**
     * change bitmap
     *
     * @param bitmap input bitmap
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        // Reached through ChangeBackInterface. The bitmap is passed with 10 to blurBitmap, then
        // wrapped using the activity's resources and set as rootLayout's background. This replaces
        // any color from setBackColor.
        blurBitmap(bitmap, 10);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
        rootLayout.setBackground(bitmapDrawable);
    }

    /**
     * set view background
     *
     * @param defaultBackground default is true
     */
    public void setDefaultBack(boolean defaultBackground) {
        // Read only when a successful weather answer arrives. If it is true, the view registers
        // with ChangeBackUtil and a background image load starts. If it is false, ivBackground is
        // made transparent. Changing it later affects only the next answer.
        this.defaultBackground = defaultBackground;
    }

    /**
     * set view content position
     *
     * @param gravity gravity value
     */
    @SuppressLint("RtlHardcoded")
    public void setViewGravity(String gravity) {
        // A switch on a String throws NullPointerException for null, so callers must pass a value.
        // Any unrecognised text, including a different letter case such as "Left", falls to
        // CENTER. The result is stored and applied to rootLayout only when loadWeather runs.
        switch (gravity) {
            case "center":
                this.gravity = Gravity.CENTER;
                break;
            case "left":
                this.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case "right":
                this.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                this.gravity = Gravity.CENTER;
                break;
        }
    }

    /**
     * set view text color
     *
     * @param textColor text color value
     */
    public void setViewTextColor(int textColor) {
        // Must be called before addAlarmText, addAqiText and addAirQualityText to affect them.
        // Rows whose add* method takes its own color ignore this field.
        this.textColor = textColor;
    }

    public VerticalView(Context context) {
        this(context, null);
    }

    public VerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to Activity, so building this view from any other Context throws
     * ClassCastException. The activity is then used for dp conversion, resources and
     * startActivity.
     */
    @SuppressLint("RtlHardcoded")
    public VerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取Activity
        this.activity = (Activity) context;
        // activity must already be set at this point, because setViewBackground below reads it to
        // convert the corner radius.
        selfView = this;
        //获取View的宽高
        selfView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // gets called after layout has been done but before display
                // we can get the width and height at this stage
                viewWidth = selfView.getWidth();
                // The size is read again on every global layout pass, so it follows the latest
                // layout. The listener is never removed.
                viewHeight = selfView.getHeight();
            }
        });

        //Layout Param
        RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        //root Layout
        rootLayout = new RelativeLayout(context);
        // rootLayout fills the parent's width and wraps its content's height.
        rootLayout.setLayoutParams(relativeParam);
        // Gives the outer view a default rounded outline: a radius of 5 converted from dp, a
        // transparent fill and a white stroke of width 1. Calling setViewBackground again replaces
        // it.
        setViewBackground(5,Color.TRANSPARENT,1,Color.WHITE);
        //背景图片
        ivBackground = new MyImageView(context);
        //content Layout
        contentLayout = new LinearLayout(context);
        contentLayout.setId(2131529728);
        // Vertical orientation is what stacks the rows added by the add* methods into one column.
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(contentLayout,relativeParam);
        //gravity
        rootLayout.setGravity(Gravity.CENTER);
        // The constructor sets CENTER gravity on rootLayout above; loadWeather later replaces it
        // with the value chosen by setViewGravity.
        selfView.addView(rootLayout);
    }

    /**
     * 获取位置并加载天气
     */
    public void loadWeather() {
        // This is the entry point once the rows have been added. It applies the stored gravity and
        // padding, registers the click handler, then starts the location, search and weather
        // chain.
        String location = HeWeatherConfig.getLocationName();
        // The click listener is registered here, not in the constructor, so taps do nothing until
        // loadWeather has run.
        selfView.setOnClickListener(selfView);
        rootLayout.setGravity(gravity);
        selfView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // TextUtils.isEmpty treats both null and "" as empty. In that case the device location is
        // requested; otherwise the configured name goes straight to searchCity.
        if (TextUtils.isEmpty(location)) {
            //定位
            LocationHelper.requestLocation(activity, new LocationHelper.LocationCallback() {
                @Override
                public void onLocation(double lon, double lat) {
                    Log.i("sky", "getLocationXY: " + lon + lat);
                    String lonText = String.valueOf(lon);
                    String latText = String.valueOf(lat);
                    // Each coordinate is cut to at most six characters. For example, 116.40739
                    // becomes "116.40" and 39.9042 becomes "39.904", so the search gets
                    // "116.40,39.904". Math.min keeps short strings such as "0.0" from throwing.
                    lonText = lonText.substring(0, Math.min(6, lonText.length()));
                    latText = latText.substring(0, Math.min(6, latText.length()));
                    //获取搜索城市ID
                    searchCity(lonText + "," + latText);
                }

                @Override
                public void onError(String errorInfo) {
                    // A location error is only logged. No search or weather request follows, so
                    // every row keeps its initial content.
                    Log.i("sky", "getLocationError: " + errorInfo);
                }
            });
        } else {
            //使用配置的位置
            searchCity(location);
        }
    }

    /**
     * 搜索城市
     *
     * @param location 城市名称或经纬度
     */
    private void searchCity(final String location) {
        // Builds the query for the city search. Up to three matches are requested, but only the
        // first entry of the first result is used below.
        HashMap<String, String> params = new HashMap<>();
        params.put("location", location);
        params.put("lang", "zh");
        params.put("group", "cn");
        params.put("number", "3");
        params.put("key", "YOUR_HEWEATHER_KEY");
        HttpClient.getInstance().requestList("https://search.heweather.net/sdk/find", params, Search.class, new SearchCallback<Search>() {
            @Override
            public void onError(Throwable e) {
                // A failed search is only logged. requestWeather is not called, so the rows keep
                // their initial content.
                Log.i("freeSky", "getSearchError: ", e);
            }

            @Override
            public void onSuccess(List<Search> list) {
                Log.i("freeSky", "getSearchSuccess");
                // Takes the entry list of the first parsed result. An empty or null entry list
                // falls to the fixed fallback branch below.
                List<SearchBasic> basicList = list.get(0).getBasicList();
                String locationId;
                // The displayed name is chosen from the first entry: its location name, else its
                // parent city name, else its area name. The area name is used even if it is empty.
                if (basicList != null && basicList.size() > 0) {
                    SearchBasic searchBasic = basicList.get(0);
                    if (!TextUtils.isEmpty(searchBasic.getLocationName())) {
                        cityName = searchBasic.getLocationName();
                    } else if (!TextUtils.isEmpty(searchBasic.getParentCityName())) {
                        cityName = searchBasic.getParentCityName();
                    } else {
                        cityName = searchBasic.getAreaName();
                    }

                    locationId = searchBasic.getLocationId();
                    // The location id from the same entry drives the weather request, so the name
                    // and the data belong to the same match.
                    requestWeather(locationId);
                    // SdkState.webPageUrl is the page that onClick later opens, and it carries the
                    // same location id as the weather request.
                    SdkState.webPageUrl = "https://widget-page.heweather.net/h5/sdk.html?location=" + locationId;
                    Log.i("searchResult", "getSearchSuccess");
                } else {
                    // When the search finds nothing, the widget still loads data: it uses the
                    // fixed name and the fixed id below instead of staying blank.
                    cityName = "北京";
                    locationId = "CN101010100";
                    requestWeather(locationId);
                    SdkState.webPageUrl = "https://widget-page.heweather.net/h5/sdk.html?location=" + locationId;
                    Log.i("searchResult", "error: 请传入正确城市");
                }
            }
        });
    }

    /**
     * 请求天气数据并更新视图
     *
     * @param locationId 城市 id
     */
    public void requestWeather(String locationId) {
        // The id is stored in SdkState before the request is sent, so it is recorded even if the
        // request fails. requestWeather is public and can be called directly with an id; in that
        // case tvCity shows whatever cityName already holds.
        SdkState.locationId = locationId;
        HashMap<String, String> params = new HashMap<>();
        params.put("location", locationId);
        params.put("key", "YOUR_HEWEATHER_KEY");
        //进行网络请求
        HttpClient.getInstance().requestString("https://widget-api.heweather.net/s6/plugin/sdk", params, new StringCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String response) {
                Log.i("freeSky", "onSuccess: " + response);
                Gson gson = new Gson();
                Data data = gson.fromJson(response, Data.class);
                // The status check ignores letter case, so "OK" and "ok" both pass. Any other
                // status leaves every row unchanged.
                if ("ok".equalsIgnoreCase(data.getStatus())) {
                    String quality;
                    String aqi;
                    String alarmType;
                    Data.AirNowCityBean backAir = data.getAirNowCity();
                    Data.NowBean backNow = data.getNow();
                    List<Data.AlarmBean> alarmBeanList = data.getAlarmList();

                    // A location without air data has no airNowCity: those views keep their text.
                    aqi = backAir == null ? null : backAir.getAqi();
                    quality = backAir == null ? null : backAir.getQuality();

                    // The condition code from the current conditions later builds the file names
                    // of the weather icon and the background image.
                    String weatherCode = backNow.getCondCode();
                    String temperature = backNow.getTemperature();
                    String windDir = backNow.getWindDirection();
                    String windLevel = backNow.getWindScale();

                    // Starts as an empty string, so an answer without rain data sets tvRain to ""
                    // and replaces its initial text.
                    String precipitation="";
                    Data.RainBean backRain = data.getRain();
                    if(backRain!=null){
                        precipitation = backRain.getHourlyState();
                    }
                    // Only the first alarm in the list is shown, even when several are present.
                    if (alarmBeanList != null && alarmBeanList.size() > 0) {
                        Data.AlarmBean bean = alarmBeanList.get(0);
                        alarmType = bean.getType();
                        // An earlier answer without alarms may have hidden the slots.
                        if (tvAlarm != null) {
                            alarmTextLayout.setVisibility(VISIBLE);
                            tvAlarm.setVisibility(VISIBLE);
                            // The text is the alarm type followed by "预警", and its color comes
                            // from getAlarmColor for that type.
                            tvAlarm.setText(alarmType + "预警");
                            tvAlarm.setTextColor(getAlarmColor(alarmType));
                        }
                        if (ivAlarm != null) {
                            alarmIconLayout.setVisibility(VISIBLE);
                            ivAlarm.setVisibility(VISIBLE);
                            ivAlarm.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/a/" + getAlarmIconName(alarmType) + ".png");
                        }
                    } else {
                        // With no alarms, both the wrapper layouts and the inner views are set to
                        // GONE, so the alarm rows take no space in the column.
                        if (tvAlarm != null) {
                            alarmTextLayout.setVisibility(GONE);
                            tvAlarm.setVisibility(GONE);
                        }
                        if (ivAlarm != null) {
                            alarmIconLayout.setVisibility(GONE);
                            ivAlarm.setVisibility(GONE);
                        }
                    }

                    if (ivWind != null) {
                        // Two direction strings have fixed images. Any other direction shows the
                        // wind image rotated by the angle that getWindRotation returns for that
                        // string.
                        switch (windDir) {
                            case "旋转风":
                                ivWind.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/rotate.png");
                                break;
                            case "无持续风向":
                                ivWind.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/no-direction.png");
                                break;
                            default:
                                ivWind.setRotatedImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/wind.png", getWindRotation(windDir));
                                break;
                        }
                    }

                    if (tvRain != null) {
                        tvRain.setText(precipitation);
                    }

                    //获取当前时间信息
                    long timeVal = TimeUtil.getHour();
                    String dayStr;
                    // Hours 6 to 18 inclusive count as day. For example, hour 18 gives "d", while
                    // hours 19 and 5 give "n". This matches the rule addWeatherIcon uses for its
                    // initial icon.
                    if (timeVal >= 6L && timeVal <= 18L) {
                        dayStr = "d";
                    } else {
                        dayStr = "n";
                    }
                    //显示图片
                    if (ivWeatherIcon != null) {
                        // When HeWeatherConfig.enabled is true, the icon is fetched by URL.
                        // Otherwise the same file name, for example "101n.png" for code 101 at
                        // hour 20, is loaded through loadLocalBitmap.
                        if (HeWeatherConfig.enabled) {
                            ivWeatherIcon.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/c/" + weatherCode + dayStr + ".png");
                        } else {
                            ivWeatherIcon.setImageBitmap(loadLocalBitmap(activity, weatherCode + dayStr + ".png"));
                        }
                    }

                    if (ivBackground != null) {
                        if(defaultBackground){
                            // The view is registered with ChangeBackUtil before the background
                            // load starts. With defaultBackground off, the image view is made
                            // transparent instead.
                            ChangeBackUtil.setFirstListener(VerticalView.this);
                            ivBackground.loadBackground("https://a.hecdn.net/img/plugin/190516/bg/app/" + weatherCode + dayStr + ".png");
                        }else{
                            ivBackground.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }

                    if (tvTemperature != null) {
                        // The degree sign is appended to the raw value, so "25" is shown as "25℃".
                        tvTemperature.setText(temperature + "℃");
                    }

                    if(tvAqiLevel!=null){
                        // An empty or missing quality leaves the previous text and color of this
                        // row untouched.
                        if(!TextUtils.isEmpty(quality)){
                            tvAqiLevel.setText(quality);
                            tvAqiLevel.setTextColor(getAqiColor(quality));
                        }
                    }

                    if(tvAqi!=null){
                        if(!TextUtils.isEmpty(aqi)){
                            tvAqi.setText(aqi);
                            // The number is colored by the quality text, not by its own value, so
                            // the AQI row and the quality row always share one color.
                            tvAqi.setTextColor(getAqiColor(quality));
                        }
                    }

                    if (tvWindLevel != null) {
                        // The scale is shown with "级" appended, so "3" becomes "3级".
                        tvWindLevel.setText(windLevel + "级");
                    }
                    if (tvWindDirection != null) {
                        tvWindDirection.setText(windDir);
                    }
                    if (tvCity != null) {
                        // cityName is the value from the latest searchCity, or the default when
                        // requestWeather was called directly.
                        tvCity.setText(cityName);
                    }
                }
            }

            // Failures are ignored, so every row keeps whatever an earlier answer or its add*
            // method put there.
            @Override
            public void onError(Throwable throwable) {
            }
        });
        //停止定位服务
        LocationHelper.stopLocation();
    }

    /**
     * 设置背景
     *
     * @param roundRadius   圆角半径(单位dp)
     * @param backgroundColor 背景色
     * @param lineWidth     轮廓线宽度
     * @param lineColor     轮廓线颜色
     */
    public void setViewBackground(int roundRadius, int backgroundColor, int lineWidth, int lineColor) {
        // Builds a rectangle with rounded corners for the outer view, not for rootLayout. The
        // radius goes through DensityUtil.dp2px, but lineWidth is passed to setStroke unchanged,
        // which means it is in pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setStroke(lineWidth, lineColor);
        drawable.setCornerRadius(DensityUtil.dp2px(activity, roundRadius));
        drawable.setShape(GradientDrawable.RECTANGLE);
        selfView.setBackground(drawable);
    }

    /**
     * 设置内边距
     *
     * @param left   左侧内边距
     * @param top    上部内边距
     * @param right  右侧内边距
     * @param bottom 底部内边距
     */
    public void setViewPadding(int left, int top, int right, int bottom) {
        // Only stores the values. They take effect when loadWeather passes them to setPadding.
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /**
     * 设置天气图标
     *
     * @param iconSize  图标大小 (单位dp)
     */
    public void addWeatherIcon(int iconSize) {
        // The shorter form uses a margin of 3 on every side.
        addWeatherIcon(iconSize,3,3,3,3);
    }

    /**
     * 设置天气图标
     *
     * @param iconSize  图标大小 (单位dp)
     * @param left  左侧边距
     * @param top   头部边距
     * @param right 右侧边距
     * @param bottom    底部边距
     */
    public void addWeatherIcon(int iconSize, int left, int top, int right, int bottom) {
        // Each margin and the icon size go through DensityUtil.dp2px before being used as pixel
        // sizes.
        int realLeft = DensityUtil.dp2px(activity, left);
        int realTop = DensityUtil.dp2px(activity, top);
        int realRight = DensityUtil.dp2px(activity, right);
        int realBottom = DensityUtil.dp2px(activity, bottom);
        int realWidth = DensityUtil.dp2px(activity, iconSize);

        // The row's height is the icon size plus the top and bottom margins. The wrapper's padding
        // therefore does not shrink the icon: for example, a 30 dp icon with 3 dp margins gets a
        // row of about 36 dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, realWidth + realTop + realBottom);
        long timeVal = TimeUtil.getHour();
        String dayStr = timeVal >= 6L && timeVal <= 18L ? "d" : "n";
        // Until the first weather answer arrives, the icon shows condition 100 with the current
        // day or night suffix.
        ivWeatherIcon = createImageView(activity, weatherIconId, "https://a.hecdn.net/img/plugin/190516/icon/c/100" + dayStr + ".png");
        // The margins are applied to the wrapper layout, not to the image view, which is why the
        // row height above includes them.
        RelativeLayout rl = wrapInLayout(activity, ivWeatherIcon);
        rl.setPadding(realLeft,realTop,realRight,realBottom);
        contentLayout.addView(rl,layoutParams);
    }

    /**
     * 设置实况温度文字
     *
     * @param temSize  文字大小 (单位sp)
     * @param color 文字颜色
     */
    public void addTemperatureText(int temSize, int color) {
        // The shorter form uses a margin of 3 on every side.
        addTemperatureText(temSize, color, 3, 3, 3, 3);
    }

    /**
     * 设置实况温度文字
     *
     * @param temSize  文字大小 (单位sp)
     * @param color 文字颜色
     * @param left  左侧边距
     * @param top   头部边距
     * @param right 右侧边距
     * @param bottom    底部边距
     */
    public void addTemperatureText(int temSize, int color, int left, int top, int right, int bottom) {
        int realLeft = DensityUtil.dp2px(activity, left);
        int realTop = DensityUtil.dp2px(activity, top);
        int realRight = DensityUtil.dp2px(activity, right);
        int realBottom = DensityUtil.dp2px(activity, bottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The text starts empty and is filled only by a successful weather answer.
        tvTemperature = createTextView(activity, temperatureTextId, "", color);
        // TextView.setTextSize with a plain number uses scaled-pixel units.
        tvTemperature.setTextSize(temSize);
        // Text rows put their padding on the TextView itself, while the icon rows put it on the
        // wrapper layout.
        tvTemperature.setPadding(realLeft,realTop,realRight,realBottom);
        RelativeLayout rl = wrapInLayout(activity,tvTemperature);
        contentLayout.addView(rl,layoutParams);
    }

    /**
     * 设置城市
     *
     * @param citySize  文字大小 (单位sp)
     * @param color 文字颜色
     */
    public void addCityText(int citySize, int color) {
        addCityText(citySize, color, 3, 3, 3, 3);
    }

    /**
     * 设置城市
     *
     * @param citySize  文字大小 (单位sp)
     * @param color 文字颜色
     * @param left  左侧边距
     * @param top   头部边距
     * @param right 右侧边距
     * @param bottom    底部边距
     */
    public void addCityText(int citySize, int color, int left, int top, int right, int bottom) {
        int realLeft = DensityUtil.dp2px(activity, left);
        int realTop = DensityUtil.dp2px(activity, top);
        int realRight = DensityUtil.dp2px(activity, right);
        int realBottom = DensityUtil.dp2px(activity, bottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The city row starts with cityName as it is at call time, which is the default name if no
        // search has finished yet.
        tvCity = createTextView(activity, cityTextId, cityName, color);
        tvCity.setTextSize(citySize);
        tvCity.setPadding(realLeft,realTop,realRight,realBottom);
        RelativeLayout rl = wrapInLayout(activity,tvCity);
        contentLayout.addView(rl,layoutParams);
    }

    /**
     * 设置降水文字
     *
     * @param detailsTextSize  文字大小 (单位sp)
     * @param detailsColor 文字颜色
     */
    public void addRainText(int detailsTextSize, int detailsColor) {
        addRainText(detailsTextSize, detailsColor, 3, 3, 3, 3);
    }

    /**
     * 设置降水文字
     *
     * @param detailsTextSize 文字大小 (单位sp)
     * @param textColor       文字颜色值
     * @param leftPadding     左侧间距值(单位dp)
     * @param topPadding      头部间距值(单位dp)
     * @param rightPadding    右侧间距值(单位dp)
     * @param bottomPadding   底部间距值(单位dp)
     */
    public void addRainText(int detailsTextSize, int textColor,
                  int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        int realLeft = DensityUtil.dp2px(activity, leftPadding);
        int realTop = DensityUtil.dp2px(activity, topPadding);
        int realRight = DensityUtil.dp2px(activity, rightPadding);
        int realBottom = DensityUtil.dp2px(activity, bottomPadding);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The initial text stays until a successful answer arrives. It is then replaced on every
        // answer, and set to empty when the answer has no rain data.
        tvRain = createTextView(activity, rainTextId, "最近两小时无降水", textColor);
        tvRain.setTextSize(detailsTextSize);
        tvRain.setPadding(realLeft,realTop,realRight,realBottom);
        tvRain.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        RelativeLayout rl = wrapInLayout(activity,tvRain);
        // The row always reserves three lines of text, whatever the length of the precipitation
        // text.
        tvRain.setLines(3);
        contentLayout.addView(rl, layoutParams);
    }

    /**
     * 设置预警图标
     *
     * @param iconSize icon大小(单位dp)
     */
    public void addAlarmIcon(int iconSize) {
        // The shorter form uses side margins of 1 and top and bottom margins of 3, narrower at the
        // sides than the text rows.
        addAlarmIcon(iconSize,1,3,1,3);
    }

    /**
     * 设置预警图标
     *
     * @param iconSize     图标大小(单位dp)
     * @param leftPadding  左侧内边距
     * @param topPadding   上部内边距
     * @param rightPadding 右侧内边距
     * @param bottomPadding 底部内边距
     */
    public void addAlarmIcon(int iconSize, int leftPadding,
                    int topPadding, int rightPadding, int bottomPadding) {
        int realLeft = DensityUtil.dp2px(activity, leftPadding);
        int realTop = DensityUtil.dp2px(activity, topPadding);
        int realRight = DensityUtil.dp2px(activity, rightPadding);
        int realBottom = DensityUtil.dp2px(activity, bottomPadding);
        int realWidth=DensityUtil.dp2px(activity,iconSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, realWidth + realTop + realBottom);

        // The initial image stays until an alarm arrives. The wrapper is kept in alarmIconLayout
        // so that an answer without alarms can hide the whole row.
        ivAlarm = createImageView(activity, alarmIconId, "https://a.hecdn.net/img/plugin/190516/icon/a/blue.png");
        alarmIconLayout = wrapInLayout(activity,ivAlarm);
        alarmIconLayout.setPadding(realLeft,realTop,realRight,realBottom);
        contentLayout.addView(alarmIconLayout, layoutParams);
    }

    /**
     * 设置预警文字
     *
     * @param textSize 文字大小 (单位sp)
     */
    public void addAlarmText(int textSize) {
        addAlarmText(textSize,3,3,3,3);
    }

    /**
     * 设置预警文字
     *
     * @param textSize    文字大小 (单位sp)
     * @param leftPadding 左侧间距值(单位dp)
     * @param topPadding  头部间距值(单位dp)
     * @param rightPadding   右侧间距值(单位dp)
     * @param bottomPadding 底部间距值(单位dp)
     */
    public void addAlarmText(int textSize, int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        int realLeft = DensityUtil.dp2px(activity, leftPadding);
        int realTop = DensityUtil.dp2px(activity, topPadding);
        int realRight= DensityUtil.dp2px(activity, rightPadding);
        int realBottom = DensityUtil.dp2px(activity, bottomPadding);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The text starts in the field textColor, and getAlarmColor replaces that color once an
        // alarm arrives.
        tvAlarm = createTextView(activity,alarmTextId,"",textColor);
        tvAlarm.setTextSize(textSize);
        tvAlarm.setPadding(realLeft,realTop,realRight,realBottom);
        // The wrapper is stored so requestWeather can show it again or hide it along with tvAlarm.
        alarmTextLayout = wrapInLayout(activity,tvAlarm);
        contentLayout.addView(alarmTextLayout, layoutParams);
    }

    /**
     * 设置湿度图标
     *
     * @param iconSize 图标大小 (单位dp)
     */
    public void addHumidityIcon(int iconSize) {
        // The shorter form uses side margins of 1 and top and bottom margins of 3.
        addHumidityIcon(iconSize,1,3,1,3);
    }

    /**
     * 设置湿度图标
     *
     * @param iconSize 图标大小 (单位dp)
     * @param leftPadding      左侧间距值(单位dp)
     * @param topPadding       头部间距值(单位dp)
     * @param rightPadding     右侧间距值(单位dp)
     * @param bottomPadding    底部间距值(单位dp)
     */
    public void addHumidityIcon(int iconSize, int leftPadding,
                    int topPadding, int rightPadding, int bottomPadding) {
        int realLeft = DensityUtil.dp2px(activity, leftPadding);
        int realTop = DensityUtil.dp2px(activity, topPadding);
        int realRight = DensityUtil.dp2px(activity, rightPadding);
        int realBottom = DensityUtil.dp2px(activity, bottomPadding);
        int realWidth=DensityUtil.dp2px(activity,iconSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, realWidth + realTop + realBottom);
        // requestWeather never touches ivHumidity, so this row always shows its initial image.
        ivHumidity = createImageView(activity, humidityIconId, "https://a.hecdn.net/img/plugin/190516/icon/app/hum.png");
        RelativeLayout rl=wrapInLayout(activity,ivHumidity);
        rl.setPadding(realLeft,realTop,realRight,realBottom);
        contentLayout.addView(rl, layoutParams);
    }

    /**
     * 设置风向图标
     *
     * @param iconSize 图标大小 (单位dp)
     */
    public void addWindIcon(int iconSize) {
        // The shorter form uses side margins of 1 and top and bottom margins of 3.
        addWindIcon(iconSize,1,3,1,3);
    }

    /**
     * 设置风向图标
     *
     * @param iconSize 图标大小 (单位dp)
     * @param leftPadding      左侧间距值(单位dp)
     * @param topPadding       头部间距值(单位dp)
     * @param rightPadding     右侧间距值(单位dp)
     * @param bottomPadding    底部间距值(单位dp)
     */
    public void addWindIcon(int iconSize, int leftPadding,
                    int topPadding, int rightPadding, int bottomPadding) {
        int realLeft = DensityUtil.dp2px(activity, leftPadding);
        int realTop = DensityUtil.dp2px(activity, topPadding);
        int realRight = DensityUtil.dp2px(activity, rightPadding);
        int realBottom = DensityUtil.dp2px(activity, bottomPadding);
        int realWidth=DensityUtil.dp2px(activity,iconSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, realWidth + realTop + realBottom);
        // The initial image is replaced on each answer by the fixed or rotated image chosen from
        // the wind direction.
        ivWind = createImageView(activity, windIconId, "https://a.hecdn.net/img/plugin/190516/icon/w/wind.png");
        RelativeLayout rl=wrapInLayout(activity,ivWind);
        rl.setPadding(realLeft,realTop,realRight,realBottom);
        contentLayout.addView(rl, layoutParams);
    }

    /**
     * 设置空气质数标签(aqi)
     *
     * @param aqiTextSize 文字大小
     * @param textColor 文字颜色
     */
    public void addAqiLabel(int aqiTextSize, int textColor) {
        // The shorter form uses a margin of 3 on every side.
        addAqiLabel(aqiTextSize, textColor, 3, 3, 3, 3);
    }

    /**
     * 设置空气质数标签(aqi)
     *
     * @param aqiTextSize 文字大小
     * @param textColor 文字颜色
     * @param leftPadding  左侧间距值(单位dp)
     * @param topPadding   头部间距值(单位dp)
     * @param rightPadding 右侧间距值(单位dp)
     * @param bottomPadding    底部间距值(单位dp)
     */
    public void addAqiLabel(int aqiTextSize, int textColor,
                    int leftPadding, int topPadding, int rightPadding, int bottomPadding) {

        int realLeft = DensityUtil.dp2px(activity, leftPadding);
        int realTop = DensityUtil.dp2px(activity, topPadding);
        int realRight = DensityUtil.dp2px(activity, rightPadding);
        int realBottom = DensityUtil.dp2px(activity, bottomPadding);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The label text is fixed and not kept in a field, so requestWeather never updates it.
        // Here textColor is the parameter, which hides the field of the same name.
        TextView textView=createTextView(activity, aqiTextId, "AQI", textColor);
        textView.setTextSize(aqiTextSize);
        textView.setPadding(realLeft,realTop,realRight,realBottom);
        RelativeLayout rl=wrapInLayout(activity,textView);

        contentLayout.addView(rl, layoutParams);
    }

    /**
     * 设置空气质数(aqi)
     *
     * @param textSize 文字大小
     */
    public void addAqiText(int textSize) {
        // The shorter form uses a margin of 3 on every side.
        addAqiText(textSize,3,3,3,3);
    }

    /**
     * 设置空气质数(aqi)
     *
     * @param textSize 文字大小
     * @param leftPadding  左侧间距值(单位dp)
     * @param topPadding   头部间距值(单位dp)
     * @param rightPadding 右侧间距值(单位dp)
     * @param bottomPadding    底部间距值(单位dp)
     */
    public void addAqiText(int textSize, int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        int realLeft = DensityUtil.dp2px(activity, leftPadding);
        int realTop = DensityUtil.dp2px(activity, topPadding);
        int realRight = DensityUtil.dp2px(activity, rightPadding);
        int realBottom = DensityUtil.dp2px(activity, bottomPadding);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The number starts empty in the field textColor. An answer with an AQI value sets both
        // the text and the color.
        tvAqi = createTextView(activity, aqiTextId, "", textColor);
        tvAqi.setTextSize(textSize);
        tvAqi.setPadding(realLeft,realTop,realRight,realBottom);
        RelativeLayout rl = wrapInLayout(activity,tvAqi);
        contentLayout.addView(rl,layoutParams);
    }

    /**
     * 设置空气质量文字
     *
     * @param textSize 文字大小
     */
    public void addAirQualityText(int textSize) {
        // The shorter form uses a margin of 3 on every side.
        addAirQualityText(textSize,3,3,3,3);
    }

    /**
     * 设置空气质量文字
     *
     * @param textSize 文字大小
     * @param leftPadding  左侧间距值(单位dp)
     * @param topPadding   头部间距值(单位dp)
     * @param rightPadding 右侧间距值(单位dp)
     * @param bottomPadding    底部间距值(单位dp)
     */
    public void addAirQualityText(int textSize, int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        int realLeft = DensityUtil.dp2px(activity, leftPadding);
        int realTop = DensityUtil.dp2px(activity, topPadding);
        int realRight = DensityUtil.dp2px(activity, rightPadding);
        int realBottom = DensityUtil.dp2px(activity, bottomPadding);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The quality text starts empty in the field textColor. Its text and color change only
        // when an answer carries a non-empty quality.
        tvAqiLevel = createTextView(activity, aqiLevelTextId, "", textColor);
        tvAqiLevel.setTextSize(textSize);
        tvAqiLevel.setPadding(realLeft,realTop,realRight,realBottom);
        tvAqiLevel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        RelativeLayout rl = wrapInLayout(activity,tvAqiLevel);
        contentLayout.addView(rl,layoutParams);
    }

    /**
     * 设置风速等级(fengli)
     *
     * @param textSize 文字大小
     * @param textColor 文字颜色
     */
    public void addWindLevelText(int textSize,int textColor){
        // The shorter form uses a margin of 3 on every side.
        addWindLevelText(textSize, textColor, 3, 3, 3, 3);
    }

    /**
     * 设置风速等级(fengli)
     *
     * @param textSize 文字大小
     * @param textColor 文字颜色
     * @param leftPadding  左侧间距值(单位dp)
     * @param topPadding   头部间距值(单位dp)
     * @param rightPadding 右侧间距值(单位dp)
     * @param bottomPadding    底部间距值(单位dp)
     */
    public void addWindLevelText(int textSize, int textColor,
                    int leftPadding, int topPadding, int rightPadding, int bottomPadding) {

        int realLeft = DensityUtil.dp2px(activity,leftPadding);
        int realTop = DensityUtil.dp2px(activity,topPadding);
        int realRight = DensityUtil.dp2px(activity,rightPadding);
        int realBottom = DensityUtil.dp2px(activity,bottomPadding);
        // The row starts with the placeholder "2级", and every successful answer replaces it with
        // the reported scale.
        tvWindLevel = createTextView(activity, windLevelTextId, "2级", textColor);
        tvWindLevel.setTextSize(textSize);
        tvWindLevel.setPadding(realLeft,realTop,realRight,realBottom);
        LinearLayout.LayoutParams detailsParam =
                new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout rl=wrapInLayout(activity,tvWindLevel);
        contentLayout.addView(rl, detailsParam);
    }

    /**
     * 设置风向文字
     *
     * @param textSize 文字大小
     * @param textColor 字体颜色
     */
    public void addWindDirectionText(int textSize, int textColor) {
        // The shorter form uses a margin of 3 on every side.
        addWindDirectionText(textSize, textColor, 3, 3, 3, 3);
    }

    /**
     * 设置风向文字
     *
     * @param textSize 文字大小
     * @param textColor 字体颜色
     * @param leftPadding　左侧间距值(单位dp)
     * @param topPadding 头部间距值(单位dp)
     * @param rightPadding　右侧间距值(单位dp)
     * @param bottomPadding 底部间距值(单位dp)
     */
    public void addWindDirectionText(int textSize, int textColor,
                    int leftPadding, int topPadding, int rightPadding, int bottomPadding) {

        int realLeft = DensityUtil.dp2px(activity,leftPadding);
        int realTop = DensityUtil.dp2px(activity,topPadding);
        int realRight = DensityUtil.dp2px(activity,rightPadding);
        int realBottom = DensityUtil.dp2px(activity,bottomPadding);
        LinearLayout.LayoutParams detailsParam =
                new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The text starts empty and is later filled with the raw wind direction string from the
        // answer.
        tvWindDirection = createTextView(activity, windDirectionTextId, "", textColor);
        tvWindDirection.setTextSize(textSize);
        tvWindDirection.setPadding(realLeft, realTop, realRight, realBottom);
        RelativeLayout rl = wrapInLayout(activity,tvWindDirection);
        contentLayout.addView(rl, detailsParam);
    }
}

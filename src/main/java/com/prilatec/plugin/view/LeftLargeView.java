/*
 * Builds a rounded weather card and fills it with live conditions. The caller places icon and text
 * views into its left, right-top and right-bottom rows. The constructor creates the empty row
 * tree, and each add method creates one view, keeps it in a field and appends it, wrapped, to a
 * row the caller chooses. Setters keep style, gravity and padding in fields. loadWeather applies
 * those fields, then either looks up the device position or uses the configured location and
 * passes it to searchCity, which resolves a location id and city name and calls fetchWeather.
 * fetchWeather's response updates only the views that were added, so setters that feed view
 * creation must run before the add calls, and every setter must run before loadWeather.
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
import android.view.ViewGroup;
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
 * Implements View.OnClickListener so the card can be its own click listener. Implements
 * ChangeBackInterface so it can register itself with ChangeBackUtil when a condition background is
 * loaded.
 */
public class LeftLargeView extends MyRelativeLayout implements View.OnClickListener, ChangeBackInterface {
    //风向图标 id
    private final int windIconId = R.layout.favorites_activity;
    //湿度图标 id
    private final int humidityIconId = cn.com.elrotor.loginutil.R.layout.view_webview_console;
    //根容器ID
    private final int rootViewId = 2131529728;
    private final int dateStyleRes = 2131529729;
    private final int hourStyleRes = 2131529730;
    //天气图标 id
    private final int weatherIconId = 2131532177;
    //温度文字 id
    private final int temperatureTextId = 2131532178;
    //城市文字 id
    private final int cityTextId = 2131532048;
    private final int textStyleRes = 2131532049;
    //天气状况文字 id
    private final int conditionTextId = 2131532050;
    //AQI 文字 id
    private final int aqiTextId = 2131532179;
    //风力文字 id
    private final int windLevelTextId = 2131532182;
    private final int rainStyleRes = 2131532183;
    //预警文字 id
    private final int alarmTextId = 2131532184;
    //预警图标 id
    private final int alarmIconId = 2131532185;
    //视图宽度
    private float viewWidth = 0;
    //视图高度
    private float viewHeight = 0;
    //当前 Activity 上下文
    private Activity activity;
    //根视图
    private LeftLargeView rootView;
    //布局重心（默认居中）
    private int gravity = Gravity.CENTER;
    private int marginValue = 0;
    //内边距左
    private int paddingLeft = 0;
    //内边距上
    private int paddingTop = 0;
    //内边距右
    private int paddingRight = 0;
    //内边距下
    private int paddingBottom = 0;
    //文本颜色
    private int textColor = Color.WHITE;
    //排列方式，默认横向排列
    private String orientation = "horizontal";
    //样式名称，默认 b- 样式
    private String styleName = "b-";
    //城市名称默认
    private String cityName = "北京";
    //降水文字 id
    private final int rainTextId = 2131532051;
    //是否使用默认背景图片
    private boolean defaultBackEnabled = true;
    //背景图片
    private MyImageView backgroundImage;
    // contentLayout
    //   └── rootRow
    //       ├── leftLayout
    //       └── 右侧竖排布局
    //           ├── rightTopLayout
    //           └── rightBottomLayout
    private RelativeLayout contentLayout;
    private LinearLayout rootRow;
    private LinearLayout leftLayout;
    private LinearLayout rightTopLayout;
    private LinearLayout rightBottomLayout;
    /**
     * Each view field stays null until its add method runs, and fetchWeather checks each one for
     * null, so only added views are touched. Calling an add method twice replaces the field, and
     * only the view from the latest call is updated afterwards.
     */
    private MyImageView weatherIcon;
    private MyImageView windIcon;
    private MyImageView humIcon;
    private MyImageView alarmIcon;
    private TextView temperatureText;
    private TextView cityText;
    private TextView qualityText;
    private TextView aqiText;
    private TextView windLevelText;
    private TextView humidityText;
    private TextView conditionText;
    private TextView rainText;
    private TextView alarmText;

    /**
     * Wrappers around alarmText and alarmIcon, kept so fetchWeather can hide or show the whole
     * slot and not just the inner view. Each is assigned in the same add method as its view, so it
     * is non-null whenever that view is.
     */
    private RelativeLayout alarmTextLayout;
    private RelativeLayout alarmIconLayout;


    /**
     * Delegates through the two-argument constructor to the three-argument one, which builds the
     * layout tree; the context must be an Activity because it is cast to one there.
     */
    public LeftLargeView(Context context) {
        this(context, null);
    }

    /**
     * The three row getters let callers pass these rows as the parent argument of the add methods.
     */
    public LinearLayout getLeftLayout() {
        return leftLayout;
    }

    public LinearLayout getRightBottomLayout() {
        return rightBottomLayout;
    }

    public LinearLayout getRightTopLayout() {
        return rightTopLayout;
    }

    @Override
    public void onClick(View v) {
        // While SdkState.webPageOpened is true, clicks do nothing; the flag is set right after the
        // activity is started, so a second tap does not open another page.
        if (!SdkState.webPageOpened) {
            activity.startActivity(new Intent(activity, SdkWebViewActivity.class));
            SdkState.webPageOpened = true;
        }

    }

    /**
     * 设置背景颜色
     */
    public void setBackColor(int color) {
        // Paints contentLayout, the full-size child that holds every row, not the card's own
        // background set by setRoundedBackground or setViewStyle.
        contentLayout.setBackgroundColor(color);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // Passes the bitmap to blurBitmap with 10 as the second argument before wrapping it, and
        // the resulting drawable replaces any color set earlier by setBackColor.
        blurBitmap(bitmap, 10);
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        contentLayout.setBackground(drawable);
    }

    /**
     * 设置默认背景
     */
    public void setDefaultBack(boolean state) {
        // Read only when a weather response arrives, so it may change any time before that answer:
        // true loads a condition-matched background, false makes backgroundImage transparent.
        defaultBackEnabled = state;
    }

    /**
     * 设置水平 View 对齐方式
     */
    @SuppressLint("RtlHardcoded")
    public void setViewGravity(String gravityString) {
        int gravity;
        // Unknown strings fall back to centered, the same as "center". "left" and "right" keep
        // vertical centering and pin the content to one side, e.g. "right" gives CENTER_VERTICAL |
        // RIGHT. A null string throws, as any switch on a String does.
        switch (gravityString) {
            case "center":
                gravity = Gravity.CENTER;
                break;
            case "left":
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case "right":
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            default:
                gravity = Gravity.CENTER;
                break;
        }
        // Only stored here; loadWeather applies it to contentLayout, so a call made after
        // loadWeather takes effect only when loadWeather runs again.
        this.gravity = gravity;
    }

    /**
     * 设置视图样式，"black" 为白底黑字，其余为蓝底白字
     */
    public void setViewStyle(String style) {
        // Setting a flat color on the card replaces the rounded drawable installed by the
        // constructor. The new textColor reaches only views created later by add methods that read
        // the field, so call this before them.
        if ("black".equals(style)) {
            styleName = "a-";
            rootView.setBackgroundColor(Color.WHITE);
            textColor = Color.BLACK;
        } else {
            styleName = "b-";
            rootView.setBackgroundColor(Color.parseColor("#064FAB"));
            textColor = Color.WHITE;
        }
    }

    /**
     * 设置文字颜色
     */
    public void setViewTextColor(int color) {
        // Affects only views added afterwards through addAqiText, addAqiLabel, addQualityText and
        // addAlarmText. The other add methods take their own color argument, which shadows this
        // field.
        textColor = color;
    }

    public LeftLargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void searchCity(String location) {
        // location is either the configured place string or a "lon,lat" pair built in loadWeather;
        // the query asks for Chinese results in the cn group with the number parameter set to 3.
        HashMap<String, String> params = new HashMap<>();
        params.put("location", location);
        params.put("lang", "zh");
        params.put("group", "cn");
        params.put("number", "3");
        params.put("key", "YOUR_SEARCH_KEY");

        HttpClient.getInstance().requestList("https://search.heweather.net/sdk/find", params, Search.class, new SearchCallback<Search>() {
            @Override
            public void onSuccess(List<Search> response) {
                // Only the first Search in the list, and only its first basic entry, is used; any
                // further matches are ignored.
                List<SearchBasic> basics = response.get(0).getBasicList();
                if (basics != null && basics.size() > 0) {
                    SearchBasic basic = basics.get(0);
                    // The city name falls back from location name to parent city name to area
                    // name, e.g. an empty location name with parent city "杭州" shows "杭州".
                    if (!TextUtils.isEmpty(basic.getLocationName())) {
                        cityName = basic.getLocationName();
                    } else if (!TextUtils.isEmpty(basic.getParentCityName())) {
                        cityName = basic.getParentCityName();
                    } else {
                        cityName = basic.getAreaName();
                    }

                    // The chosen entry's id drives the weather request and is also stored in
                    // SdkState.webPageUrl as the location parameter of the web page address.
                    String locationId = basic.getLocationId();
                    fetchWeather(locationId);
                    SdkState.webPageUrl = "https://widget-page.heweather.net/h5/sdk.html?location=" + locationId;
                    Log.i("searchResult", "getSearchSuccess");
                } else {
                    // With no matches, a fixed location id and the default city name are used so
                    // the card still receives data.
                    cityName = "北京";
                    fetchWeather("CN101010100");
                    SdkState.webPageUrl = "https://widget-page.heweather.net/h5/sdk.html?location=CN101010100";
                    Log.i("searchResult", "error: 请传入正确城市");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed search is only logged: no weather request follows, so the added views
                // keep their initial text.
                Log.i("freeSky", "getSearchError: ", throwable);
            }
        });
    }

    /**
     * 设置AQI 文字
     */
    public void addAqiText(LinearLayout parent, int textSize) {
        // Uses 3 dp on every side; the full overload converts these values to pixels.
        addAqiText(parent, textSize, 3, 3, 3, 3);
    }

    /**
     * 设置温度
     */
    public void addTemperature(LinearLayout parent, int textSize, int textColor) {
        addTemperature(parent, textSize, textColor, 3, 3, 3, 3);
    }

    /**
     * 获取天气数据
     */
    public void fetchWeather(String location) {
        // The id goes into SdkState before the request is sent, so it is set even if the request
        // then fails. LocationHelper is stopped on every call, including calls that started from a
        // configured location.
        SdkState.locationId = location;

        LocationHelper.stopLocation();

        HashMap<String, String> params = new HashMap<>();
        params.put("location", location);
        params.put("key", "YOUR_WEATHER_KEY");
        HttpClient.getInstance().requestString("https://widget-api.heweather.net/s6/plugin/sdk", params, new StringCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String response) {
                Log.i("freeSky", "onSuccess: " + response);
                // Gson maps the raw JSON into Data. Only a status equal to "ok", ignoring case,
                // updates the views; any other status drops the response without a change.
                Data sdkData = new Gson().fromJson(response, Data.class);
                if ("ok".equalsIgnoreCase(sdkData.getStatus())) {
                    Data.AirNowCityBean cityAqi = sdkData.getAirNowCity();
                    Data.NowBean now = sdkData.getNow();
                    List<Data.AlarmBean> alarmBeans = sdkData.getAlarmList();
                    // A location without air data has no airNowCity: those views keep their text.
                    String aqi = cityAqi == null ? null : cityAqi.getAqi();
                    String quality = cityAqi == null ? null : cityAqi.getQuality();
                    String weatherCode = now.getCondCode();
                    String weatherCondition = now.getCondText();
                    String temperature = now.getTemperature();
                    String windDirection = now.getWindDirection();
                    String windClass = now.getWindScale();
                    // Starts empty, so a response without a rain object clears the rain text
                    // instead of keeping its placeholder.
                    String rain = "";
                    Data.RainBean rainDataBean = sdkData.getRain();
                    if (rainDataBean != null) {
                        rain = rainDataBean.getHourlyState();
                    }
                    //获取预警信息
                    if (alarmBeans != null && alarmBeans.size() > 0) {
                        // Only the first alarm is shown. Its type labels the text, e.g. type "暴雨"
                        // becomes "暴雨预警", and it also selects the text color and the icon name.
                        Data.AlarmBean alarmBean = alarmBeans.get(0);
                        String alarmType = alarmBean.getType();
                        // An earlier answer without alarms may have hidden the slots.
                        if (alarmText != null) {
                            alarmTextLayout.setVisibility(View.VISIBLE);
                            alarmText.setVisibility(View.VISIBLE);
                            alarmText.setText(alarmType + "预警");
                            alarmText.setTextColor(getAlarmColor(alarmType));
                        }
                        if (alarmIcon != null) {
                            alarmIconLayout.setVisibility(View.VISIBLE);
                            alarmIcon.setVisibility(View.VISIBLE);
                            alarmIcon.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/a/" + getAlarmIconName(alarmType) + ".png");
                        }
                    } else {
                        // Setting both wrapper and view to GONE removes the slot from layout, so
                        // the neighbouring views close the gap.
                        if (alarmText != null) {
                            alarmTextLayout.setVisibility(View.GONE);
                            alarmText.setVisibility(View.GONE);
                        }
                        if (alarmIcon != null) {
                            alarmIconLayout.setVisibility(View.GONE);
                            alarmIcon.setVisibility(View.GONE);
                        }
                    }
                    if (windIcon != null) {
                        // Two direction texts have fixed icons. Every other direction uses one
                        // arrow image rotated by getWindRotation.
                        switch (windDirection) {
                            case "旋转风":
                                windIcon.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/rotate.png");
                                break;
                            case "无持续风向":
                                windIcon.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/no-direction.png");
                                break;
                            default:
                                windIcon.setRotatedImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/wind.png", getWindRotation(windDirection));
                                break;
                        }
                    }
                    //获取降雨信息
                    if (rainText != null) {
                        rainText.setText(rain);
                    }
                    // The hour is read when the response arrives, so the day or night choice
                    // reflects that moment, not the moment the icon was added.
                    long hour = TimeUtil.getHour();
                    String flag = "d";
                    // Hours 6 through 18 count as day ("d") and all others as night ("n"): hour 18
                    // gives "d", while 19 and 5 give "n".
                    if (hour < 6 || hour > 18) {
                        flag = "n";
                    }
                    if (weatherIcon != null) {
                        // The icon file name joins the condition code and the day flag, e.g. code
                        // "100" at hour 20 gives "100n.png". HeWeatherConfig.enabled selects the
                        // remote image; otherwise the same name is passed to loadLocalBitmap.
                        if (HeWeatherConfig.enabled) {
                            weatherIcon.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/c/" +
                                    weatherCode + flag + ".png");
                        } else {
                            weatherIcon.setImageBitmap(loadLocalBitmap(activity, weatherCode + flag + ".png"));
                        }
                    }
                    if (backgroundImage != null) {
                        // Registers this card, whose setBitmap applies a bitmap to contentLayout,
                        // with ChangeBackUtil before the background load starts.
                        if (defaultBackEnabled) {
                            ChangeBackUtil.setThirdListener(LeftLargeView.this);
                            backgroundImage.loadBackground("https://a.hecdn.net/img/plugin/190516/bg/app/" +
                                    weatherCode + flag + ".png");
                        } else {
                            backgroundImage.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                    if (temperatureText != null) {
                        // Appends the Celsius sign, e.g. "23" becomes "23℃".
                        temperatureText.setText(temperature + "℃");
                    }
                    // Quality and AQI are skipped when empty, which includes locations without air
                    // data, so those views keep their last text.
                    if (qualityText != null && !TextUtils.isEmpty(quality)) {
                        qualityText.setText(quality);
                        qualityText.setTextColor(getAqiColor(quality));
                    }

                    if (aqiText != null && !TextUtils.isEmpty(aqi)) {
                        aqiText.setText(aqi);
                        // The AQI number takes its color from the quality text, not from the
                        // number, so both views share one color.
                        aqiText.setTextColor(getAqiColor(quality));
                    }
                    if (windLevelText != null) {
                        // Appends the scale unit, e.g. scale "3" shows as "3级".
                        windLevelText.setText(windClass + "级");
                    }
                    if (conditionText != null) {
                        conditionText.setText(weatherCondition);
                    }
                    if (cityText != null) {
                        // searchCity's callback set cityName just before starting this request, so
                        // the city text follows the resolved location.
                        cityText.setText(cityName);
                    }
                }
            }

            // Weather failures are ignored: views keep what the last successful response or the
            // add methods put there.
            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * 设置天气图标
     */
    public void addWeatherIcon(LinearLayout parent, int widthDp) {
        addWeatherIcon(parent, widthDp, 3, 3, 3, 3);
    }

    /**
     * 设置风力图标
     */
    public void addWindIcon(LinearLayout parent, int widthDp) {
        // Uses 1 dp on the left and right and 3 dp on the top and bottom.
        addWindIcon(parent, widthDp, 1, 3, 1, 3);
    }

    @SuppressLint("RtlHardcoded")
    public LeftLargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, and any other context fails this cast. activity has to
        // be set before setRoundedBackground below, which needs it for dp conversion.
        activity = (Activity) context;
        // rootView aliases this view. setRoundedBackground and setViewStyle draw on it, so it is
        // assigned before either can run.
        rootView = this;
        // Records the measured card size on every global layout pass; the listener stays
        // registered for as long as the view lives.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        viewWidth = rootView.getWidth();
                        viewHeight = rootView.getHeight();
                    }
                });

        // layoutParams (wrap width, full height) serves rootRow and both columns, and matchParams
        // makes contentLayout fill the card.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams matchParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout = new RelativeLayout(context);
        contentLayout.setLayoutParams(matchParams);
        //默认圆角背景
        setRoundedBackground(5, Color.TRANSPARENT, 1, Color.WHITE);
        backgroundImage = new MyImageView(context);
        //横向布局
        rootRow = new LinearLayout(context);
        rootRow.setOrientation(LinearLayout.HORIZONTAL);
        rootRow.setId(rootViewId);
        contentLayout.addView(rootRow, layoutParams);
        //左边区域(左)
        leftLayout = new LinearLayout(context);
        //右上、右下布局各占权重 1
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1.00f);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootRow.addView(leftLayout, layoutParams);
        //右边竖排布局(右)
        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        rootRow.addView(rightLayout, layoutParams);
        //右上布局
        rightTopLayout = new LinearLayout(context);
        rightTopLayout.setOrientation(LinearLayout.HORIZONTAL);
        // rowParams has height 0 and weight 1, so rightTopLayout and rightBottomLayout split the
        // right column's height equally; the same instance serves both rows.
        rightLayout.addView(rightTopLayout, rowParams);

        //右下布局
        rightBottomLayout = new LinearLayout(context);
        rightBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.addView(rightBottomLayout, rowParams);

        // Stays centered until loadWeather replaces it with the gravity chosen through
        // setViewGravity.
        contentLayout.setGravity(Gravity.CENTER);
        rootView.addView(contentLayout);
    }

    /**
     * 设置AQI 文字
     */
    public void addAqiText(LinearLayout parent, int textSize, int left, int top, int right, int bottom) {
        // All four paddings arrive in dp and DensityUtil converts them to pixels, e.g. 3 dp at
        // density 2.0 becomes 6 px.
        left = DensityUtil.dp2px(activity, left);
        top = DensityUtil.dp2px(activity, top);
        right = DensityUtil.dp2px(activity, right);
        bottom = DensityUtil.dp2px(activity, bottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts empty and uses the textColor field; fetchWeather fills it only when the response
        // has a non-empty AQI.
        aqiText = createTextView(activity, aqiTextId, "", textColor);
        aqiText.setTextSize(textSize);
        aqiText.setPadding(left, top, right, bottom);
        // wrapInLayout places the view in a RelativeLayout. The padding stays on the inner text,
        // and the wrapper gets wrap width and the full row height.
        parent.addView(wrapInLayout(activity, aqiText), layoutParams);
    }

    /**
     * 设置主温度
     *
     * @param textSize  字体大小
     * @param textColor 文字颜色
     */
    public void addTemperature(LinearLayout parent, int textSize, int textColor, int left, int top, int right, int bottom) {
        left = DensityUtil.dp2px(activity, left);
        top = DensityUtil.dp2px(activity, top);
        right = DensityUtil.dp2px(activity, right);
        bottom = DensityUtil.dp2px(activity, bottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses the textColor argument, which shadows the field, so setViewTextColor has no effect
        // on the temperature.
        temperatureText = createTextView(activity, temperatureTextId, "", textColor);
        temperatureText.setTextSize(textSize);
        temperatureText.setPadding(left, top, right, bottom);
        parent.addView(wrapInLayout(activity, temperatureText), layoutParams);
    }

    /**
     * 设置天气图标
     */
    public void addWeatherIcon(LinearLayout parent, int widthDp, int left, int top, int right, int bottom) {
        left = DensityUtil.dp2px(activity, left);
        top = DensityUtil.dp2px(activity, top);
        right = DensityUtil.dp2px(activity, right);
        bottom = DensityUtil.dp2px(activity, bottom);
        // The slot width adds both side paddings to the icon width because the padding sits on the
        // wrapper, e.g. a 20 dp icon with 3 dp sides at density 2 gives 6 + 40 + 6 = 52 px.
        int widthPx = DensityUtil.dp2px(activity, widthDp);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                left + widthPx + right, ViewGroup.LayoutParams.MATCH_PARENT);
        String flag = "d";
        long hour = TimeUtil.getHour();
        if (hour < 6 || hour > 18) {
            flag = "n";
        }
        // Starts with the image for condition code 100 in its day or night form, by the same 6 to
        // 18 rule as fetchWeather, until a response replaces it.
        weatherIcon = createImageView(activity, weatherIconId, "https://a.hecdn.net/img/plugin/190516/icon/c/"+100+flag+".png");
        RelativeLayout relativeLayout = wrapInLayout(activity, weatherIcon);
        relativeLayout.setPadding(left, top, right, bottom);
        parent.addView(relativeLayout, layoutParams);
    }

    /**
     * 设置风力图标
     */
    public void addWindIcon(LinearLayout parent, int widthDp, int left, int top, int right, int bottom) {
        left = DensityUtil.dp2px(activity, left);
        top = DensityUtil.dp2px(activity, top);
        right = DensityUtil.dp2px(activity, right);
        bottom = DensityUtil.dp2px(activity, bottom);
        int widthPx = DensityUtil.dp2px(activity, widthDp);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
                left + widthPx + right, ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts with the unrotated arrow image, which fetchWeather later rotates or swaps by wind
        // direction.
        windIcon = createImageView(activity, windIconId, "https://a.hecdn.net/img/plugin/190516/icon/w/wind.png");
        RelativeLayout relativeLayout = wrapInLayout(activity, windIcon);
        relativeLayout.setPadding(left, top, right, bottom);
        parent.addView(relativeLayout, iconLayoutParams);
    }

    /**
     * 设置圆角背景
     *
     * @param cornerRadiusDp 圆角大小
     * @param backColor      背景颜色
     * @param strokeWidth    边框大小
     * @param strokeColor    边框颜色
     */
    public void setRoundedBackground(int cornerRadiusDp, int backColor, int strokeWidth, int strokeColor) {
        // The corner radius is converted from dp, but strokeWidth goes to setStroke as raw pixels.
        GradientDrawable backgroundGradient = new GradientDrawable();
        backgroundGradient.setColor(backColor);
        backgroundGradient.setStroke(strokeWidth, strokeColor);
        backgroundGradient.setCornerRadius(DensityUtil.dp2px(activity, cornerRadiusDp));
        backgroundGradient.setShape(GradientDrawable.RECTANGLE);
        // Sets the card's own background; a later setViewStyle call replaces this drawable with a
        // flat color.
        rootView.setBackground(backgroundGradient);
    }

    /**
     * 设置 View Padding 值
     */
    public void setPaddingValues(int left, int top, int right, int bottom) {
        // Stored as raw pixels, not dp, and applied to the card only inside loadWeather.
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /**
     * 应用设置并加载天气：未配置城市时先定位
     */
    public void loadWeather() {
        // Gravity and padding are applied here, so their setters must run before this call. The
        // card also becomes clickable only from this point.
        String location = HeWeatherConfig.getLocation();
        rootView.setOnClickListener(rootView);
        contentLayout.setGravity(gravity);
        rootView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // An empty configured location means the device position is looked up first; otherwise the
        // configured string is searched directly.
        if (TextUtils.isEmpty(location)) {
            LocationHelper.requestLocation(activity, new LocationHelper.LocationCallback() {
                @Override
                public void onLocation(double lon, double lat) {
                    Log.i("sky", "getLocationXY: " + lon + "," + lat);
                    String lonText = String.valueOf(lon);
                    String latText = String.valueOf(lat);
                    // Each coordinate's decimal text is cut to at most six characters, e.g.
                    // 116.407394 becomes "116.40" and 39.904211 becomes "39.904", giving
                    // "116.40,39.904". Shorter texts stay whole.
                    lonText = lonText.substring(0, Math.min(6, lonText.length()));
                    latText = latText.substring(0, Math.min(6, latText.length()));
                    searchCity(lonText + "," + latText);
                }

                @Override
                public void onError(String message) {
                    // A location error is only logged, so no search and no weather request follow.
                    Log.i("sky", "getLocationError: " + message);
                }
            });
        } else {
            searchCity(location);
        }
    }

    /**
     * 设置AQI 标签
     */
    public void addAqiLabel(LinearLayout parent, int textSize) {
        addAqiLabel(parent, textSize, 3, 3, 3, 3);
    }

    /**
     * 设置AQI 标签
     */
    public void addAqiLabel(LinearLayout parent, int textSize, int left, int top, int right, int bottom) {
        left = DensityUtil.dp2px(activity, left);
        top = DensityUtil.dp2px(activity, top);
        right = DensityUtil.dp2px(activity, right);
        bottom = DensityUtil.dp2px(activity, bottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Shows a fixed "AQI" caption in the textColor field's color. Unlike addAqiText it keeps
        // no field, so fetchWeather never changes it.
        TextView aqiLabel = createTextView(activity, aqiTextId, "AQI", textColor);
        aqiLabel.setTextSize(textSize);
        aqiLabel.setPadding(left, top, right, bottom);
        parent.addView(wrapInLayout(activity, aqiLabel), layoutParams);
    }

    /**
     * 设置湿度图标
     */
    public void addHumIcon(LinearLayout parent, int widthDp) {
        addHumIcon(parent, widthDp, 1, 3, 1, 3);
    }

    /**
     * 设置 Padding 值
     */
    public void setLayoutPadding(LinearLayout layout, int left, int top, int right, int bottom) {
        // Values go straight to setPadding as pixels, with no dp conversion, unlike the add
        // methods.
        layout.setPadding(left, top, right, bottom);
    }

    /**
     * 设置湿度图标
     */
    public void addHumIcon(LinearLayout parent, int widthDp, int left, int top, int right, int bottom) {
        left = DensityUtil.dp2px(activity, left);
        top = DensityUtil.dp2px(activity, top);
        right = DensityUtil.dp2px(activity, right);
        bottom = DensityUtil.dp2px(activity, bottom);
        int widthPx = DensityUtil.dp2px(activity, widthDp);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
                left + widthPx + right, ViewGroup.LayoutParams.MATCH_PARENT);
        // Shows a fixed humidity image; the view is kept in humIcon, but fetchWeather does not
        // change it.
        humIcon = createImageView(activity, humidityIconId, "https://a.hecdn.net/img/plugin/190516/icon/app/hum.png");
        RelativeLayout relativeLayout = wrapInLayout(activity, humIcon);
        relativeLayout.setPadding(left, top, right, bottom);
        parent.addView(relativeLayout, iconLayoutParams);
    }

    /**
     * 设置预警图标
     */
    public void addAlarmIcon(LinearLayout parent, int widthDp) {
        addAlarmIcon(parent, widthDp, 1, 3, 1, 3);
    }

    /**
     * 设置预警图标
     *
     * @param widthDp 图标大小，宽高一致
     * @param left    如果设置 10，图标左侧空间 10
     */
    public void addAlarmIcon(LinearLayout parent, int widthDp, int left, int top, int right, int bottom) {
        left = DensityUtil.dp2px(activity, left);
        top = DensityUtil.dp2px(activity, top);
        right = DensityUtil.dp2px(activity, right);
        bottom = DensityUtil.dp2px(activity, bottom);
        // As in addWeatherIcon, the slot width is left + width + right in pixels, e.g. a 16 dp
        // icon with 1 dp sides at density 3 gives 3 + 48 + 3 = 54 px.
        int widthPx = DensityUtil.dp2px(activity, widthDp);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
                left + widthPx + right, ViewGroup.LayoutParams.MATCH_PARENT);
        // The default image stays until a response with an alarm sets that type's icon. The
        // wrapper is kept in alarmIconLayout so fetchWeather can hide the whole slot.
        alarmIcon = createImageView(activity, alarmIconId, "https://a.hecdn.net/img/plugin/190516/icon/a/blue.png");
        alarmIconLayout = wrapInLayout(activity, alarmIcon);
        alarmIconLayout.setPadding(left, top, right, bottom);
        parent.addView(alarmIconLayout, iconLayoutParams);
    }

    /**
     * 设置降雨量
     */
    public void addRainText(LinearLayout parent, int textSize, int textColor) {
        addRainText(parent, textSize, textColor, 3, 3, 3, 3);
    }

    /**
     * 设置空气质量文字
     */
    public void addQualityText(LinearLayout parent, int textSize) {
        addQualityText(parent, textSize, 3, 3, 3, 3);
    }

    /**
     * 设置降雨量
     */
    public void addRainText(LinearLayout parent, int textSize, int color, int left, int top, int right, int bottom) {
        left = DensityUtil.dp2px(activity, left);
        top = DensityUtil.dp2px(activity, top);
        right = DensityUtil.dp2px(activity, right);
        bottom = DensityUtil.dp2px(activity, bottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts with a no-rain placeholder that fetchWeather overwrites, with an empty string
        // when the response carries no rain object.
        rainText = createTextView(activity, rainTextId, "最近两小时无降水", color);
        rainText.setTextSize(textSize);
        rainText.setPadding(left, top, right, bottom);
        parent.addView(wrapInLayout(activity, rainText), layoutParams);
    }

    /**
     * 设置空气质量文字
     */
    public void addQualityText(LinearLayout parent, int textSize, int left, int top, int right, int bottom) {
        left = DensityUtil.dp2px(activity, left);
        top = DensityUtil.dp2px(activity, top);
        right = DensityUtil.dp2px(activity, right);
        bottom = DensityUtil.dp2px(activity, bottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts empty and changes only when a response carries a non-empty quality, which also
        // sets its color.
        qualityText = createTextView(activity, aqiTextId, "", textColor);
        qualityText.setTextSize(textSize);
        qualityText.setPadding(left, top, right, bottom);
        parent.addView(wrapInLayout(activity, qualityText), layoutParams);
    }

    /**
     * 设置预警文字
     */
    public void addAlarmText(LinearLayout parent, int textSize) {
        addAlarmText(parent, textSize, 3, 3, 3, 3);
    }

    /**
     * 设置预警文字
     */
    public void addAlarmText(LinearLayout parent, int textSize, int left, int top, int right, int bottom) {
        left = DensityUtil.dp2px(activity, left);
        top = DensityUtil.dp2px(activity, top);
        right = DensityUtil.dp2px(activity, right);
        bottom = DensityUtil.dp2px(activity, bottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts empty and visible. The wrapper is kept in alarmTextLayout because fetchWeather
        // toggles the wrapper and the text together.
        alarmText = createTextView(activity, alarmTextId, "", textColor);
        alarmText.setTextSize(textSize);
        alarmText.setPadding(left, top, right, bottom);
        alarmTextLayout = wrapInLayout(activity, alarmText);
        parent.addView(alarmTextLayout, layoutParams);
    }

    /**
     * 设置风力文字
     */
    public void addWindLevelText(LinearLayout parent, int textSize, int textColor) {
        addWindLevelText(parent, textSize, textColor, 3, 3, 3, 3);
    }

    /**
     * 设置风力文字
     */
    public void addWindLevelText(LinearLayout parent, int textSize, int textColor, int left, int top, int right, int bottom) {
        left = DensityUtil.dp2px(activity, left);
        top = DensityUtil.dp2px(activity, top);
        right = DensityUtil.dp2px(activity, right);
        bottom = DensityUtil.dp2px(activity, bottom);
        // Shows "2级" until the first successful response sets the real wind scale.
        windLevelText = createTextView(activity, windLevelTextId, "2级", textColor);
        windLevelText.setTextSize(textSize);
        windLevelText.setPadding(left, top, right, bottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(wrapInLayout(activity, windLevelText), layoutParams);
    }

    /**
     * 设置天气状况文字
     */
    public void addConditionText(LinearLayout parent, int textSize, int textColor) {
        addConditionText(parent, textSize, textColor, 3, 3, 3, 3);
    }

    /**
     * 设置天气状况文字
     */
    public void addConditionText(LinearLayout parent, int textSize, int textColor, int left, int top, int right, int bottom) {
        left = DensityUtil.dp2px(activity, left);
        top = DensityUtil.dp2px(activity, top);
        right = DensityUtil.dp2px(activity, right);
        bottom = DensityUtil.dp2px(activity, bottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts empty and receives the condition text from each successful response.
        conditionText = createTextView(activity, conditionTextId, "", textColor);
        conditionText.setTextSize(textSize);
        conditionText.setPadding(left, top, right, bottom);
        parent.addView(wrapInLayout(activity, conditionText), layoutParams);
    }

    /**
     * 设置城市文字
     */
    public void addCityText(LinearLayout parent, int textSize, int textColor) {
        addCityText(parent, textSize, textColor, 3, 3, 3, 3);
    }

    /**
     * 设置城市文字
     */
    public void addCityText(LinearLayout parent, int textSize, int textColor, int left, int top, int right, int bottom) {
        left = DensityUtil.dp2px(activity, left);
        top = DensityUtil.dp2px(activity, top);
        right = DensityUtil.dp2px(activity, right);
        bottom = DensityUtil.dp2px(activity, bottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts with the current cityName, which stays the default until a search succeeds, so a
        // city view added after a finished search shows the resolved name at once.
        cityText = createTextView(activity, cityTextId, cityName, textColor);
        cityText.setTextSize(textSize);
        cityText.setPadding(left, top, right, bottom);

        parent.addView(wrapInLayout(activity, cityText), layoutParams);
    }


}

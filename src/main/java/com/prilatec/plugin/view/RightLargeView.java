/*
 * Builds a weather card: the constructor makes a rounded frame whose content row holds a left
 * column with two equal-height rows and a right row. Callers fill these rows with text and icon
 * slots through the add* methods. The setters for gravity, padding and text color only store
 * values, and init applies them, so they must be called first. init then turns either
 * HeWeatherConfig's location name or a device position into a place through searchLocation, and
 * loadWeather writes the current conditions into whichever slots exist. The static SdkState shares
 * the location id, the web page address and an opened flag with the web page activity.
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

public class RightLargeView extends MyRelativeLayout implements View.OnClickListener, ChangeBackInterface {
    /**
     * Always this view; the constructor and init use it in place of this, including inside the
     * layout listener.
     */
    private RightLargeView self;
    private RelativeLayout root;
    private LinearLayout rightLayout, leftTopLayout, leftBottomLayout;
    private MyImageView backgroundImage;
    private LinearLayout container;
    private Activity activity;
    /**
     * View ids given to the created children through createTextView and createImageView.
     * windIconId and humidityIconId take their values from layout resource constants instead.
     */
    private final int weatherIconId = 2131532177;
    private final int tempTextId = 2131532178;
    private final int locationTextId = 2131532048;
    private final int cityTextId = 2131532049;
    private final int descTextId = 2131532050;
    private final int aqiTextId = 2131532179;
    private final int levelTextId = 2131532182;
    private final int extraId = 2131532183;
    private final int alarmTextId = 2131532184;
    private final int alarmIconId = 2131532185;
    private final int windIconId = R.layout.favorites_activity;
    private final int humidityIconId = cn.com.elrotor.loginutil.R.layout.view_webview_console;
    private final int containerId = 2131529728;
    private final int spareId = 2131529729;
    private final int spareId2 = 2131529730;
    /**
     * Written on every global layout pass by the listener set up in the constructor; both stay 0
     * until the first layout.
     */
    private float viewWidth = 0;
    private float viewHeight = 0;
    /**
     * Staged by setViewGravity and setPaddingValues and read only in init, so changes made after
     * init have no effect. The paddings are raw pixels, not dp.
     */
    private int gravity = Gravity.CENTER, paddingLeft = 0, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
    /**
     * Read when aqiText, the AQI label, qualityText or alarmText is created, since those add*
     * methods take no color argument. Call setViewTextColor before them.
     */
    private int textColor = Color.WHITE;
    private TextView tempText, qualityText, aqiText, levelText, extraText, descText, locationText, alarmText;
    private MyImageView weatherIcon, alarmIcon, humidityIcon, windIcon;
    /**
     * cityName starts at the default name, is shown by a location text created before any search,
     * and is overwritten by searchLocation before loadWeather runs.
     */
    private String orientation = "horizontal", prefix = "b-", cityName = "北京";
    private RelativeLayout alarmTextLayout, alarmIconLayout;
    private TextView rainText;
    private final int rainTextId = 2131532051;
    /**
     * When true, loadWeather asks backgroundImage for a background that matches the condition.
     * When false, backgroundImage is set transparent instead.
     */
    private boolean defaultBack = true;

    public RightLargeView(Context context) {
        this(context, null);
    }

    public LinearLayout getLeftBottomLayout() {
        return leftBottomLayout;
    }

    public LinearLayout getLeftTopLayout() {
        return leftTopLayout;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    /**
     * SdkState.webPageOpened is a static flag, so only the first click across all instances opens the
     * web page activity. Later clicks do nothing until something resets the flag.
     */
    @Override
    public void onClick(View v) {
        if (!SdkState.webPageOpened) {
            Intent intent = new Intent(activity, SdkWebViewActivity.class);
            activity.startActivity(intent);
            SdkState.webPageOpened = true;
        }
    }

    public void setBackColor(int color) {
        // Colors root, the full-size child, not this view, so the rounded drawable from
        // setRoundBackground stays on this view underneath it.
        root.setBackgroundColor(color);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // The bitmap goes through blurBitmap with 10 and becomes root's background, replacing any
        // color set by setBackColor.
        bitmap = blurBitmap(bitmap, 10);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
        root.setBackground(bitmapDrawable);
    }

    public void setDefaultBack(boolean defaultBack) {
        this.defaultBack = defaultBack;
    }

    @SuppressLint("RtlHardcoded")
    public void setViewGravity(String location) {
        // A null argument throws a NullPointerException, because Java switches on String call
        // hashCode. Any unknown text falls back to centered. For example, "right" gives RIGHT |
        // CENTER_VERTICAL, while "top" gives CENTER.
        switch (location) {
            case "left":
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case "center":
                gravity = Gravity.CENTER;
                break;
            case "right":
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                gravity = Gravity.CENTER;
                break;
        }
    }

    public void setViewTextColor(int color) {
        // Only views created after this call get the color. Views already added keep theirs.
        textColor = color;
    }

    public RightLargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void searchLocation(final String location) {
        // The location text is either a place name or "lon,lat" from init. Only the first Search
        // result and the first entry of its basic list are used.
        final HashMap<String, String> params = new HashMap<>();
        params.put("location", location);
        params.put("lang", "zh");
        params.put("group", "cn");
        params.put("number", "3");
        params.put("key", "YOUR_SEARCH_KEY");
        HttpClient.getInstance().requestList("https://search.heweather.net/sdk/find", params, Search.class, new SearchCallback<Search>() {
            @Override
            public void onError(Throwable throwable) {
                Log.i("freeSky", "getSearchError: ", throwable);
            }

            @Override
            public void onSuccess(List<Search> searchList) {
                Log.i("freeSky", "getSearchSuccess");
                Search search = searchList.get(0);
                List<SearchBasic> basicList = search.getBasicList();
                // With no match, it falls back to the default city name and the location id
                // "CN101010100", keeping cityName, the loaded weather and SdkState.webPageUrl on the same
                // place.
                if (basicList == null || basicList.size() <= 0) {
                    cityName = "北京";
                    loadWeather("CN101010100");
                    SdkState.webPageUrl = "https://widget-page.heweather.net/h5/sdk.html?location=CN101010100";
                    Log.i("searchResult", "error: 请传入正确城市");
                } else {
                    SearchBasic basic = basicList.get(0);
                    // The name is picked in this order: location name, then parent city name, then
                    // area name. For example, an empty location name with parent city "X" gives
                    // cityName "X". The area name is used even when empty.
                    if (!android.text.TextUtils.isEmpty(basic.getLocationName())) {
                        cityName = basic.getLocationName();
                    } else if (!android.text.TextUtils.isEmpty(basic.getParentCityName())) {
                        cityName = basic.getParentCityName();
                    } else {
                        cityName = basic.getAreaName();
                    }
                    // The same id feeds loadWeather and SdkState.webPageUrl, so the card and the
                    // web page show one place.
                    String locationId = basic.getLocationId();
                    loadWeather(locationId);
                    SdkState.webPageUrl = "https://widget-page.heweather.net/h5/sdk.html?location=" + locationId;
                    Log.i("searchResult", "getSearchSuccess");
                }
            }
        });
    }

    public void addCityText(LinearLayout layout, int sp) {
        addCityText(layout, sp, 3, 3, 3, 3);
    }

    public void addTempText(LinearLayout layout, int sp, int color) {
        addTempText(layout, sp, color, 3, 3, 3, 3);
    }

    /**
     * Public, so a caller with a known id can skip searchLocation. cityName then keeps its
     * previous value. The id goes into SdkState before the request, and location updates stop, so
     * no new fix starts another search.
     */
    public void loadWeather(String cityLocation) {
        SdkState.locationId = cityLocation;
        LocationHelper.stopLocation();
        HashMap<String, String> params = new HashMap<>();
        params.put("location", cityLocation);
        params.put("key", "YOUR_WEATHER_KEY");
        HttpClient.getInstance().requestString("https://widget-api.heweather.net/s6/plugin/sdk", params, new StringCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String s) {
                Log.i("freeSky", "onSuccess: " + s);
                // Gson parses the body into Data. Views change only when the status equals "ok"
                // ignoring case; any other status, or onError, leaves every slot as it was.
                Data data = new Gson().fromJson(s, Data.class);
                if ("ok".equalsIgnoreCase(data.getStatus())) {
                    Data.AirNowCityBean air = data.getAirNowCity();
                    // A location without air data has no airNowCity: those views keep their text.
                    String aqi = air == null ? null : air.getAqi();
                    String quality = air == null ? null : air.getQuality();
                    Data.NowBean now = data.getNow();
                    String weatherCode = now.getCondCode();
                    String condition = now.getCondText();
                    String temp = now.getTemperature();
                    String windDirection = now.getWindDirection();
                    String level = now.getWindScale();
                    Data.RainBean rainBean = data.getRain();
                    // Without a rain block, rain stays the empty string, so rainText is cleared
                    // rather than keeping its starting message.
                    String rain = "";
                    if(rainBean!=null) {
                        rain = rainBean.getHourlyState();
                    }
                    List<Data.AlarmBean> alarmList = data.getAlarmList();
                    // Only the first alarm in the list is shown. Its level builds the text, its
                    // color through getAlarmColor, and the icon name through getAlarmIconName.
                    String alarmLevel = "";
                    if (alarmList != null && alarmList.size() > 0) {
                        Data.AlarmBean alarmBean = alarmList.get(0);
                        alarmLevel = alarmBean.getLevel();
                        // An earlier answer without alarms may have hidden the slots.
                        if (alarmText != null) {
                            // alarmTextLayout is never null here, because addAlarmText sets it
                            // together with alarmText. Likewise addAlarmIcon sets alarmIconLayout
                            // together with alarmIcon.
                            alarmTextLayout.setVisibility(View.VISIBLE);
                            alarmText.setVisibility(View.VISIBLE);
                            alarmText.setText(alarmLevel + "预警");
                            alarmText.setTextColor(getAlarmColor(alarmLevel));
                        }
                        if (alarmIcon != null) {
                            alarmIconLayout.setVisibility(View.VISIBLE);
                            alarmIcon.setVisibility(View.VISIBLE);
                            alarmIcon.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/a/" + getAlarmIconName(alarmLevel) + ".png");
                        }
                    } else {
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
                        // The two direction names matched here get fixed icons. Any other
                        // direction string uses one arrow image rotated by getWindRotation.
                        switch (windDirection) {
                            case "旋转风":
                                windIcon.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/rotate.png");
                                break;
                            case "无持续风向":
                                windIcon.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/no-direction.png");
                                break;
                            default:
                                windIcon.setRotatedImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/wind.png", getWindRotation(windDirection));
                        }
                    }
                    if (rainText != null) {
                        rainText.setText(rain);
                    }
                    // Day icons from 6 to 18 o'clock, night icons otherwise
                    String dayNight;
                    long hour = TimeUtil.getHour();
                    // The bounds are inclusive whole hours, so hour 18 still gives "d", while 19
                    // and 5 give "n".
                    if (hour >= 6 && hour <= 18) {
                        dayNight = "d";
                    } else {
                        dayNight = "n";
                    }
                    if (weatherIcon != null) {
                        // HeWeatherConfig.enabled chooses a remote icon or a bitmap loaded locally
                        // through loadLocalBitmap. Both use the name condition code + day/night +
                        // ".png", so code "100" at hour 10 gives "100d.png".
                        if (HeWeatherConfig.enabled) {
                            weatherIcon.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/c/" + weatherCode + dayNight + ".png");
                        } else {
                            weatherIcon.setImageBitmap(loadLocalBitmap(activity, weatherCode + dayNight + ".png"));
                        }
                    }
                    if (backgroundImage != null) {
                        if (defaultBack) {
                            // This view is registered with ChangeBackUtil on each ok response,
                            // before backgroundImage starts loading the background for the
                            // condition and time of day.
                            ChangeBackUtil.setFourthListener(RightLargeView.this);
                            backgroundImage.loadBackground("https://a.hecdn.net/img/plugin/190516/bg/app/" + weatherCode + dayNight + ".png");
                        } else {
                            backgroundImage.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                    if (tempText != null) {
                        // The unit is appended to the raw temperature string, so "23" shows as
                        // "23℃".
                        tempText.setText(temp + "℃");
                    }
                    // Both qualityText and aqiText take their color from the quality string, and each
                    // keeps its old content when its value is empty.
                    if (qualityText != null && !android.text.TextUtils.isEmpty(quality)) {
                        qualityText.setText(quality);
                        qualityText.setTextColor(getAqiColor(quality));
                    }
                    if (aqiText != null && !android.text.TextUtils.isEmpty(aqi)) {
                        aqiText.setText(aqi);
                        // The color comes from quality, not from the AQI number, so both views
                        // share one color.
                        aqiText.setTextColor(getAqiColor(quality));
                    }
                    if (levelText != null) {
                        // The scale string gets a unit suffix. A scale of "3" shows the digit
                        // followed by that suffix.
                        levelText.setText(level + "级");
                    }
                    if (descText != null) {
                        descText.setText(condition);
                    }
                    if (locationText != null) {
                        // cityName was set by searchLocation just before loadWeather, so this
                        // shows the matched name. It shows the earlier value when loadWeather is
                        // called directly.
                        locationText.setText(cityName);
                    }
                }
            }

            // Failures are ignored, so every slot keeps its last content and no retry happens.
            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    public void addWeatherIcon(LinearLayout layout, int width) {
        addWeatherIcon(layout, width, 3, 3, 3, 3);
    }

    public void addWindIcon(LinearLayout layout, int width) {
        addWindIcon(layout, width, 1, 3, 1, 3);
    }

    @SuppressLint("RtlHardcoded")
    public RightLargeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be an Activity, otherwise this cast throws ClassCastException. The
        // activity is later used for dp conversion, for creating views and for starting the web
        // page activity.
        activity = (Activity) context;
        self = this;
        // The listener is never removed, so it runs on every layout pass for the life of the view.
        self.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewWidth = self.getWidth();
                viewHeight = self.getHeight();
            }
        });
        // One params object, wrap width and match height, is reused for container inside root and
        // for both columns inside container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams matchParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root = new RelativeLayout(context);
        root.setLayoutParams(matchParams);
        // Radius 5 is converted to dp in setRoundBackground. The 1 is the stroke width in raw
        // pixels.
        setRoundBackground(5, Color.TRANSPARENT, 1, Color.WHITE);
        backgroundImage = new MyImageView(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // container gets its id before it is added to root.
        container.setId(containerId);
        root.addView(container, layoutParams);
        // Centers by default; init replaces this with the gravity chosen through setViewGravity.
        root.setGravity(Gravity.CENTER);

        rightLayout = new LinearLayout(context);
        // Height 0 with weight 1 for each of the two rows makes leftTopLayout and leftBottomLayout
        // split the left column's height equally.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1.0f);
        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.VERTICAL);
        // left is added before rightLayout, so the two-row column comes first in the horizontal
        // container.
        container.addView(left, layoutParams);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(rightLayout, layoutParams);

        leftTopLayout = new LinearLayout(context);
        leftTopLayout.setOrientation(LinearLayout.HORIZONTAL);
        left.addView(leftTopLayout, rowParams);

        leftBottomLayout = new LinearLayout(context);
        leftBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        left.addView(leftBottomLayout, rowParams);

        // root is the only child this constructor adds, and it fills the view inside its padding.
        self.addView(root);
    }

    /**
     * Every add* method converts its paddings from dp to pixels. Each wraps the view via
     * wrapInLayout and adds it with wrap-content width and match-parent height. Calling one again
     * replaces the field, so only the newest view is updated by loadWeather, while the older one
     * stays in the layout.
     */
    public void addCityText(LinearLayout layout, int sp, int left, int top, int right, int bottom) {
        int paddingLeft = DensityUtil.dp2px(activity, left);
        int paddingTop = DensityUtil.dp2px(activity, top);
        int paddingRight = DensityUtil.dp2px(activity, right);
        int paddingBottom = DensityUtil.dp2px(activity, bottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // aqiText starts empty and later receives the AQI number, not the city; the city goes to
        // locationText.
        aqiText = createTextView(activity, aqiTextId, "", textColor);
        // setTextSize with one argument takes sp units, so sp here is a scaled text size, not
        // pixels.
        aqiText.setTextSize(sp);
        aqiText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        layout.addView(wrapInLayout(activity, aqiText), layoutParams);
    }

    public void addTempText(LinearLayout layout, int sp, int color, int left, int top, int right, int bottom) {
        int paddingLeft = DensityUtil.dp2px(activity, left);
        int paddingTop = DensityUtil.dp2px(activity, top);
        int paddingRight = DensityUtil.dp2px(activity, right);
        int paddingBottom = DensityUtil.dp2px(activity, bottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses the color argument instead of textColor, so setViewTextColor does not affect the
        // temperature.
        tempText = createTextView(activity, tempTextId, "", color);
        tempText.setTextSize(sp);
        tempText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        layout.addView(wrapInLayout(activity, tempText), layoutParams);
    }

    public void addWeatherIcon(LinearLayout layout, int width, int left, int top, int right, int bottom) {
        int paddingLeft = DensityUtil.dp2px(activity, left);
        int paddingTop = DensityUtil.dp2px(activity, top);
        int paddingRight = DensityUtil.dp2px(activity, right);
        int paddingBottom = DensityUtil.dp2px(activity, bottom);
        int weatherIconSize = DensityUtil.dp2px(activity, width);
        // The slot's width is the icon size plus the left and right padding, so padding on the
        // wrapper does not shrink the icon. For example, width 30 with paddings of 3 gives 36 dp
        // before conversion.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(weatherIconSize + paddingLeft + paddingRight, ViewGroup.LayoutParams.MATCH_PARENT);
        String dayNight;
        // Uses the same day/night rule as loadWeather, so the starting icon matches the time until
        // the first response replaces it.
        long hour = TimeUtil.getHour();
        if (hour >= 6 && hour <= 18) {
            dayNight = "d";
        } else {
            dayNight = "n";
        }
        weatherIcon = createImageView(activity, weatherIconId, "https://a.hecdn.net/img/plugin/190516/icon/c/100" + dayNight + ".png");
        RelativeLayout weatherIconLayout = wrapInLayout(activity, weatherIcon);
        // Padding goes on the wrapper, not on the image; the text methods pad the TextView itself.
        weatherIconLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        layout.addView(weatherIconLayout, layoutParams);
    }

    public void addWindIcon(LinearLayout layout, int width, int left, int top, int right, int bottom) {
        int paddingLeft = DensityUtil.dp2px(activity, left);
        int paddingTop = DensityUtil.dp2px(activity, top);
        int paddingRight = DensityUtil.dp2px(activity, right);
        int paddingBottom = DensityUtil.dp2px(activity, bottom);
        int windIconSize = DensityUtil.dp2px(activity, width);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(windIconSize + paddingLeft + paddingRight, ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts with the unrotated arrow image until loadWeather sets a direction.
        windIcon = createImageView(activity, windIconId, "https://a.hecdn.net/img/plugin/190516/icon/w/wind.png");
        RelativeLayout windIconLayout = wrapInLayout(activity, windIcon);
        windIconLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        layout.addView(windIconLayout, layoutParams);
    }

    public void setRoundBackground(int r, int color, int strokeWidth, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        // Only the radius goes through dp conversion. The stroke width is used as given, in
        // pixels.
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(activity, r));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Set on this view, not on root, so setBackColor and setBitmap leave this drawable in
        // place.
        self.setBackground(gradientDrawable);
    }

    /**
     * Stored without dp conversion, and takes effect only when init runs.
     */
    public void setPaddingValues(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /**
     * Call this after the setters, because it applies gravity and padding once. Slots must exist
     * by the time the weather response arrives, since loadWeather skips any slot that is still
     * null.
     */
    public void init() {
        final String locationName = HeWeatherConfig.getLocationName();
        // A click anywhere on the card reaches onClick, which opens the web page at most once
        // while SdkState.webPageOpened stays set.
        self.setOnClickListener(self);
        root.setGravity(gravity);
        self.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // An empty or null configured name means the device position is used; otherwise the name
        // is searched directly.
        if (TextUtils.isEmpty(locationName)) {
            LocationHelper.requestLocation(activity, new LocationHelper.LocationCallback() {
                @Override
                public void onLocation(double lon, double lat) {
                    Log.i("sky", "getLocationXY: " + lon + lat);
                    // Each coordinate is cut to at most its first six characters. For example,
                    // 116.40739 becomes "116.40" and 39.9042 becomes "39.904", so the search
                    // receives "116.40,39.904".
                    String lonText = String.valueOf(lon).substring(0, Math.min(6, String.valueOf(lon).length()));
                    String latText = String.valueOf(lat).substring(0, Math.min(6, String.valueOf(lat).length()));
                    searchLocation(lonText + "," + latText);
                }

                @Override
                public void onError(String errorMessage) {
                    // Only logged. No search or weather load follows, so the slots keep their
                    // starting content.
                    Log.i("sky", "getLocationError: " + errorMessage);
                }
            });
        } else {
            searchLocation(locationName);
        }
    }

    public void addAqiText(LinearLayout layout, int sp) {
        addAqiText(layout, sp, 3, 3, 3, 3);
    }

    public void addAqiText(LinearLayout layout, int sp, int left, int top, int right, int bottom) {
        int paddingLeft = DensityUtil.dp2px(activity, left);
        int paddingTop = DensityUtil.dp2px(activity, top);
        int paddingRight = DensityUtil.dp2px(activity, right);
        int paddingBottom = DensityUtil.dp2px(activity, bottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This label keeps its fixed "AQI" text. It is not stored in a field, so loadWeather never
        // updates it. It shares aqiTextId with aqiText and qualityText.
        TextView aqiLabel = createTextView(activity, aqiTextId, "AQI", textColor);
        aqiLabel.setTextSize(sp);
        aqiLabel.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Each label is placed in its own wrapper, and the wrapper sits in the row with wrap width
        // and match height.
        layout.addView(wrapInLayout(activity, aqiLabel), layoutParams);
    }

    public void addHumidityIcon(LinearLayout layout, int width) {
        addHumidityIcon(layout, width, 1, 3, 1, 3);
    }

    /**
     * Unlike the add* methods, these values are raw pixels applied directly to the row.
     */
    public void setLayoutPadding(LinearLayout layout, int left, int top, int right, int bottom) {
        layout.setPadding(left, top, right, bottom);
    }

    public void addHumidityIcon(LinearLayout layout, int width, int left, int top, int right, int bottom) {
        int paddingLeft = DensityUtil.dp2px(activity, left);
        int paddingTop = DensityUtil.dp2px(activity, top);
        int paddingRight = DensityUtil.dp2px(activity, right);
        int paddingBottom = DensityUtil.dp2px(activity, bottom);
        int humidityIconSize = DensityUtil.dp2px(activity, width);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(humidityIconSize + paddingLeft + paddingRight, ViewGroup.LayoutParams.MATCH_PARENT);
        // This image stays fixed, because loadWeather never reads humidityIcon.
        humidityIcon = createImageView(activity, humidityIconId, "https://a.hecdn.net/img/plugin/190516/icon/app/hum.png");
        RelativeLayout humidityIconLayout = wrapInLayout(activity, humidityIcon);
        humidityIconLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        layout.addView(humidityIconLayout, layoutParams);
    }

    public void addAlarmIcon(LinearLayout layout, int width) {
        addAlarmIcon(layout, width, 1, 3, 1, 3);
    }

    public void addAlarmIcon(LinearLayout layout, int width, int left, int top, int right, int bottom) {
        int paddingLeft = DensityUtil.dp2px(activity, left);
        int paddingTop = DensityUtil.dp2px(activity, top);
        int paddingRight = DensityUtil.dp2px(activity, right);
        int paddingBottom = DensityUtil.dp2px(activity, bottom);
        int alarmIconSize = DensityUtil.dp2px(activity, width);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(alarmIconSize + paddingLeft + paddingRight, ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts with a fixed alarm image. The first ok response replaces it, or hides it and its
        // wrapper when there is no alarm.
        alarmIcon = createImageView(activity, alarmIconId, "https://a.hecdn.net/img/plugin/190516/icon/a/blue.png");
        // Kept in a field so loadWeather can show or hide the whole wrapper together with the
        // icon.
        alarmIconLayout = wrapInLayout(activity, alarmIcon);
        alarmIconLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        layout.addView(alarmIconLayout, layoutParams);
    }

    public void addRainText(LinearLayout layout, int sp, int color) {
        addRainText(layout, sp, color, 3, 3, 3, 3);
    }

    public void addWindText(LinearLayout layout, int sp) {
        addWindText(layout, sp, 3, 3, 3, 3);
    }

    public void addRainText(LinearLayout layout, int sp, int color, int left, int top, int right, int bottom) {
        int paddingLeft = DensityUtil.dp2px(activity, left);
        int paddingTop = DensityUtil.dp2px(activity, top);
        int paddingRight = DensityUtil.dp2px(activity, right);
        int paddingBottom = DensityUtil.dp2px(activity, bottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts with a fixed message, replaced by the hourly rain state or cleared by the first
        // ok response.
        rainText = createTextView(activity, rainTextId, "最近两小时无降水", color);
        rainText.setTextSize(sp);
        rainText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        layout.addView(wrapInLayout(activity, rainText), layoutParams);
    }

    public void addWindText(LinearLayout layout, int sp, int left, int top, int right, int bottom) {
        int paddingLeft = DensityUtil.dp2px(activity, left);
        int paddingTop = DensityUtil.dp2px(activity, top);
        int paddingRight = DensityUtil.dp2px(activity, right);
        int paddingBottom = DensityUtil.dp2px(activity, bottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills qualityText, using the aqiTextId id. loadWeather writes the quality string and its
        // color here, not wind data.
        qualityText = createTextView(activity, aqiTextId, "", textColor);
        qualityText.setTextSize(sp);
        qualityText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        layout.addView(wrapInLayout(activity, qualityText), layoutParams);
    }

    public void addAlarmText(LinearLayout layout, int sp) {
        addAlarmText(layout, sp, 3, 3, 3, 3);
    }

    public void addAlarmText(LinearLayout layout, int sp, int left, int top, int right, int bottom) {
        int paddingLeft = DensityUtil.dp2px(activity, left);
        int paddingTop = DensityUtil.dp2px(activity, top);
        int paddingRight = DensityUtil.dp2px(activity, right);
        int paddingBottom = DensityUtil.dp2px(activity, bottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts empty and stays hidden or filled depending on whether the response carries
        // alarms.
        alarmText = createTextView(activity, alarmTextId, "", textColor);
        alarmText.setTextSize(sp);
        alarmText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Kept in a field so loadWeather can toggle the wrapper's visibility along with the text.
        alarmTextLayout = wrapInLayout(activity, alarmText);
        layout.addView(alarmTextLayout, layoutParams);
    }

    public void addLevelText(LinearLayout layout, int sp, int color) {
        addLevelText(layout, sp, color, 3, 3, 3, 3);
    }

    public void addLevelText(LinearLayout layout, int sp, int color, int left, int top, int right, int bottom) {
        int paddingLeft = DensityUtil.dp2px(activity, left);
        int paddingTop = DensityUtil.dp2px(activity, top);
        int paddingRight = DensityUtil.dp2px(activity, right);
        int paddingBottom = DensityUtil.dp2px(activity, bottom);
        // Starts with a fixed placeholder level, replaced by the wind scale plus its suffix.
        levelText = createTextView(activity, levelTextId, "2级", color);
        levelText.setTextSize(sp);
        levelText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(wrapInLayout(activity, levelText), layoutParams);
    }

    public void addDescText(LinearLayout layout, int sp, int color) {
        addDescText(layout, sp, color, 3, 3, 3, 3);
    }

    public void addDescText(LinearLayout layout, int sp, int color, int left, int top, int right, int bottom) {
        int paddingLeft = DensityUtil.dp2px(activity, left);
        int paddingTop = DensityUtil.dp2px(activity, top);
        int paddingRight = DensityUtil.dp2px(activity, right);
        int paddingBottom = DensityUtil.dp2px(activity, bottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Empty until the first ok response supplies the condition text.
        descText = createTextView(activity, descTextId, "", color);
        descText.setTextSize(sp);
        descText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        layout.addView(wrapInLayout(activity, descText), layoutParams);
    }

    public void addLocationText(LinearLayout layout, int sp, int color) {
        addLocationText(layout, sp, color, 3, 3, 3, 3);
    }

    public void addLocationText(LinearLayout layout, int sp, int color, int left, int top, int right, int bottom) {
        int paddingLeft = DensityUtil.dp2px(activity, left);
        int paddingTop = DensityUtil.dp2px(activity, top);
        int paddingRight = DensityUtil.dp2px(activity, right);
        int paddingBottom = DensityUtil.dp2px(activity, bottom);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Shows cityName as it is at creation: the default before a search matches, or the matched
        // name if added after one.
        locationText = createTextView(activity, locationTextId, cityName, color);
        locationText.setTextSize(sp);
        locationText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        layout.addView(wrapInLayout(activity, locationText), layoutParams);
    }
}

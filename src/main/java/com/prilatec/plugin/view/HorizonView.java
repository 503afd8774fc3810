/*
 * Builds a weather strip: the constructor wraps a content layout in a rounded, transparent frame
 * and puts one horizontal row inside it, and each add or set method appends one text or icon slot
 * to the end of that row, in call order, keeping the view in a field. refreshWeather applies the
 * stored gravity and padding, then resolves a location (the configured name, or else a device fix
 * cut to short coordinates) through a city search. The first search match supplies the city name
 * and id, which go to loadWeather. loadWeather fetches current conditions as JSON and fills only
 * the slots whose fields are non-null, so a slot must be added before that answer arrives to be
 * filled. A click opens the web page activity once, guarded by a flag shared through SdkState.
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
import com.prilatec.plugin.util.SdkState;
import com.prilatec.plugin.util.LocationHelper;
import com.prilatec.plugin.util.DensityUtil;
import com.prilatec.plugin.util.SearchCallback;
import com.prilatec.plugin.util.HttpClient;
import com.prilatec.plugin.util.StringCallback;
import com.prilatec.plugin.util.TimeUtil;
import com.prilatec.plugin.bean.hew.Data;
import com.prilatec.plugin.bean.hew.Search;
import com.prilatec.plugin.bean.hew.SearchBasic;

import java.util.HashMap;
import java.util.List;

public class HorizonView extends MyRelativeLayout implements View.OnClickListener, ChangeBackInterface {
    /**
     * Ids handed to createTextView and createImageView for the child views; each add method tags
     * the view it creates with one of these.
     */
    private final int iconResId = R.id.weather_icon_id;
    private final int temperatureResId = R.id.tv_temperature_id;
    private final int cityResId = R.id.tv_city_id;
    private final int spareTextResId = R.id.tv_city_spare_id;
    private final int windSpeedResId = R.id.tv_wind_speed_id;
    private final int airTextResId = R.id.tv_air_id;
    private final int labelResId = R.id.tv_air_id;
    private final int uvResId = R.id.tv_uv_id;
    private final int spareResId = R.id.tv_uv_spare_id;
    private final int alarmTextResId = R.id.tv_alarm_id;
    private final int alarmIconResId = R.id.alarm_icon_id;
    private final int windIconResId = R.layout.favorites_activity;
    private final int humidityIconResId = cn.com.elrotor.loginutil.R.layout.view_webview_console;
    /**
     * Size of this view in pixels, refreshed by the global layout listener registered in the
     * constructor on every layout pass.
     */
    private float viewWidth = 0.0f;
    private float viewHeight = 0.0f;
    /**
     * Gravity flags for the content layout; setViewGravity writes them, and they are applied only
     * when refreshWeather runs.
     */
    private int gravity = Gravity.CENTER;
    private int gap = 0;
    /**
     * Raw pixel padding for the content layout, passed straight to setPadding in refreshWeather
     * without the dp conversion the add methods use.
     */
    private int padLeft = 0;
    private int padTop = 0;
    private int padRight = 0;
    private int padBottom = 0;
    /**
     * Colour for the slots whose add method takes no colour argument (alarm, AQI and quality
     * text); it is read when the slot is created, so setViewTextColor must be called before those
     * add methods.
     */
    private int textColor=Color.WHITE;
    private String orientation="horizontal";
    private String iconPrefix = "b-";
    /**
     * Slot views stay null until their add method runs; loadWeather checks each one for null and
     * leaves missing slots alone.
     */
    private MyImageView weatherIcon;
    private TextView temperatureView;
    private RelativeLayout contentLayout;
    private LinearLayout itemsLayout;
    private TextView qualityText;
    private TextView aqiText;
    private TextView uvText;
    private TextView windSpeedText;
    private TextView cityText;
    private TextView alarmText;
    private RelativeLayout alarmLayout;
    private RelativeLayout alarmIconLayout;
    private MyImageView alarmIcon;
    private MyImageView windIcon;
    private MyImageView humidityIcon;
    /**
     * Created in the constructor and so never null; loadWeather loads a condition background into
     * it when defaultBackground is true.
     */
    private MyImageView backgroundImage;
    private TextView humidityText;
    private TextView rainText;
    /**
     * Shown by the city slot until a search answer replaces it, and reused as the fallback when
     * the search has no match.
     */
    private String cityName="北京";
    private final int rainResId=R.id.tv_rain_id;
    /**
     * The context is cast to Activity, so constructing this view with any other kind of context
     * throws ClassCastException.
     */
    private Activity activity;
    private HorizonView rootView;
    /**
     * When false, loadWeather skips the background image and only makes it transparent.
     */
    private boolean defaultBackground = true;

    public HorizonView(Context context) {
        this(context, null);
    }

    public HorizonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("RtlHardcoded")
    public HorizonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // activity and rootView must be set before setRoundedBackground below, which reads both.
        activity = (Activity) context;
        rootView = this;
        // Runs after every layout pass, so viewWidth and viewHeight follow later size changes and
        // not only the first layout.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewWidth = rootView.getWidth();
                viewHeight = rootView.getHeight();
            }
        });
        // The row is as wide as its slots and as tall as the content layout, which fills this view
        // through contParams.
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams contParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        contentLayout = new RelativeLayout(context);
        contentLayout.setLayoutParams(contParams);
        // Default frame: 5 dp corners, transparent fill and a 1 px white border, set on this view
        // so it stays outside any background set on the content layout.
        setRoundedBackground(5, Color.TRANSPARENT, 1, Color.WHITE);
        backgroundImage = new MyImageView(context);
        itemsLayout = new LinearLayout(context);
        // The id lets other views in the content layout refer to the row.
        itemsLayout.setId(R.id.contentLayout_id);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Every add method appends to itemsLayout, so slots appear left to right in the order
        // those methods are called.
        contentLayout.addView(itemsLayout, textParams);
        //内容水平、垂直居中
        contentLayout.setGravity(Gravity.CENTER);
        rootView.addView(contentLayout);
    }
    /**
     * Sets the fill of the content layout, replacing any blurred bitmap that setBitmap put there
     * earlier, and the other way round.
     */
    public  void setBackColor(int colorId){
        this.contentLayout.setBackgroundColor(colorId);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        Bitmap blurred =blurBitmap(bitmap, 10);

        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), blurred);
        contentLayout.setBackground(drawable);
    }
    public void setDefaultBack(boolean defaultBack){
        // Read only inside loadWeather's success path, so it must be set before the weather answer
        // arrives.
        this.defaultBackground=defaultBack;
    }
    @SuppressLint("RtlHardcoded")
    public void setViewGravity(String gravity) {
        // Any string other than "left" or "right", including "center", gives Gravity.CENTER; a
        // null argument throws NullPointerException in the string switch.
        switch (gravity) {
            case "left":
                this.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case "right":
                this.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case "center":
                this.gravity = Gravity.CENTER;
                break;
            default:
                this.gravity = Gravity.CENTER;
                break;

        }


    }

    public void setViewTextColor(int color) {
        // Only slots created after this call take the new colour; views that already exist keep
        // theirs.
        this.textColor = color;

    }

    /**
     * 设置圆角背景
     *
     * @param roundDp          圆角尺寸
     * @param backgroundColor  背景颜色
     * @param lineWidth        边框尺寸
     * @param backgroundBorder 边框颜色
     */
    public void setRoundedBackground(int roundDp, int backgroundColor, int lineWidth, int backgroundBorder) {
        // Example: roundDp 5 becomes dp2px(5) pixels of corner radius, while lineWidth is passed
        // to setStroke as pixels without conversion.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(backgroundColor);
        gd.setStroke(lineWidth, backgroundBorder);
        float round = DensityUtil.dp2px(activity, roundDp);
        gd.setCornerRadius(round);
        gd.setShape(GradientDrawable.RECTANGLE);
        rootView.setBackground(gd);
    }

    /**
     * Takes effect on the next refreshWeather call, which applies these values to the content
     * layout.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        this.padLeft = left;
        this.padTop = top;
        this.padRight = right;
        this.padBottom = bottom;
    }

    public void refreshWeather() {
        String defaultCity = HeWeatherConfig.getLocationName();
        // The click listener is attached here, so the view does not respond to clicks before the
        // first refresh.
        rootView.setOnClickListener(this);
        contentLayout.setGravity(this.gravity);
        contentLayout.setPadding(padLeft, padTop, padRight, padBottom);
        // A null or empty configured name starts a device location request; its error path only
        // logs, so the slots then keep their initial texts.
        if (TextUtils.isEmpty(defaultCity)) {
            LocationHelper.requestLocation(activity, new LocationHelper.LocationCallback() {
                @Override
                public void onLocation(double lon, double lat) {
                    Log.i("sky", "getLocationXY: " + lon + lat);
                    // Keeps at most the first six characters of each coordinate, e.g. 116.397128
                    // becomes "116.39" and 39.9042 becomes "39.904", so the query reads
                    // "116.39,39.904".
                    String lonStr = String.valueOf(lon).substring(0, Math.min(6, String.valueOf(lon).length()));
                    String latStr = String.valueOf(lat).substring(0, Math.min(6, String.valueOf(lat).length()));
                    // searchCity receives the coordinates joined as "lon,lat" in place of a city
                    // name.
                    searchCity(lonStr + "," + latStr);
                }

                @Override
                public void onError(String msg) {
                    Log.i("sky", "getLocationError: " + msg);
                }
            });

        } else {
            searchCity(defaultCity);
        }
    }

    /**
     * Uses 3 dp padding on every side; calling the city method twice adds a second city slot, and
     * only the newest one is kept in cityText and updated.
     */
    public void addCityText(int textSize, int textColor) {
        this.addCityText(textSize, textColor, 3, 3, 3, 3);
    }

    public void addCityText(int textSize, int textColor, int l, int t, int r, int b) {
        // Each padding value is converted from dp to pixels; setTextSize below takes an int, which
        // TextView treats as scaled sp units.
        int left = DensityUtil.dp2px(activity, l);
        int top = DensityUtil.dp2px(activity, t);
        int right = DensityUtil.dp2px(activity, r);
        int bottom = DensityUtil.dp2px(activity, b);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Starts with the current cityName, which is the default name until a search answer
        // arrives.
        cityText = createTextView(activity, cityResId, cityName, textColor);
        cityText.setTextSize(textSize);
        cityText.setPadding(left, top, right, bottom);
        // Wrapping each view in its own RelativeLayout lets the row give every slot full height
        // while the view itself keeps its wrapped size.
        RelativeLayout textLayout = wrapInLayout(activity, cityText);
        itemsLayout.addView(textLayout, textParams);
    }
    public void addRainText(int textSize, int textColor) {
        this.addRainText(textSize, textColor, 3, 3, 3, 3);
    }

    public void addRainText(int textSize, int textColor, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(activity, l);
        int top = DensityUtil.dp2px(activity, t);
        int right = DensityUtil.dp2px(activity, r);
        int bottom = DensityUtil.dp2px(activity, b);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Placeholder text until loadWeather replaces it with the hourly rain state, which may be
        // an empty string.
        rainText = createTextView(activity, rainResId, "最近两小时无降水", textColor);
        rainText.setTextSize(textSize);
        rainText.setPadding(left, top, right, bottom);
        RelativeLayout textLayout = wrapInLayout(activity, rainText);
        itemsLayout.addView(textLayout, textParams);
    }

    public void addAlarmText(int textSize) {
        this.addAlarmText(textSize, 3, 3, 3, 3);
    }

    public void addAlarmText(int textSize, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(activity, l);
        int top = DensityUtil.dp2px(activity, t);
        int right = DensityUtil.dp2px(activity, r);
        int bottom = DensityUtil.dp2px(activity, b);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Starts empty in the shared textColor; loadWeather recolours it from the alarm type and
        // may hide its wrapper.
        alarmText = createTextView(activity, alarmTextResId, "", textColor);
        alarmText.setTextSize(textSize);
        alarmText.setPadding(left, top, right, bottom);
        // The wrapper is kept in alarmLayout so loadWeather can hide or show the whole slot, not
        // only the text.
        alarmLayout = wrapInLayout(activity, alarmText);
        itemsLayout.addView(alarmLayout, textParams);
    }

    public void addTemperatureText(int textSize, int textColor) {
        this.addTemperatureText(textSize, textColor, 3, 3, 3, 3);
    }

    public void addTemperatureText(int textSize, int textColor, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(activity, l);
        int top = DensityUtil.dp2px(activity, t);
        int right = DensityUtil.dp2px(activity, r);
        int bottom = DensityUtil.dp2px(activity, b);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Empty until loadWeather writes the temperature with a degree suffix.
        temperatureView = createTextView(activity, temperatureResId, "", textColor);
        temperatureView.setTextSize(textSize);
        temperatureView.setPadding(left, top, right, bottom);
        RelativeLayout textLayout = wrapInLayout(activity, temperatureView);
        itemsLayout.addView(textLayout, textParams);
    }

    public void addAqiText(int textSize) {
        this.addAqiText(textSize, 3, 3, 3, 3);
    }

    public void addAqiText(int textSize, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(activity, l);
        int top = DensityUtil.dp2px(activity, t);
        int right = DensityUtil.dp2px(activity, r);
        int bottom = DensityUtil.dp2px(activity, b);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Uses the shared textColor at creation; loadWeather recolours it from the quality string.
        aqiText = createTextView(activity, airTextResId, "", textColor);
        aqiText.setTextSize(textSize);
        aqiText.setPadding(left, top, right, bottom);
        RelativeLayout textLayout = wrapInLayout(activity, aqiText);
        itemsLayout.addView(textLayout, textParams);
    }

    public void addUvText(int textSize, int textColor) {
        this.addUvText(textSize, textColor, 3, 3, 3, 3);
    }

    public void addUvText(int textSize, int textColor, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(activity, l);
        int top = DensityUtil.dp2px(activity, t);
        int right = DensityUtil.dp2px(activity, r);
        int bottom = DensityUtil.dp2px(activity, b);
        // Placeholder level until loadWeather writes the real one.
        uvText = createTextView(activity, uvResId, "2级", textColor);
        uvText.setTextSize(textSize);
        uvText.setPadding(left, top, right, bottom);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        RelativeLayout textLayout = wrapInLayout(activity, uvText);
        itemsLayout.addView(textLayout, textParams);
    }

    public void addQualityText(int textSize) {
        this.addQualityText(textSize, 3, 3, 3, 3);
    }

    public void addQualityText(int textSize, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(activity, l);
        int top = DensityUtil.dp2px(activity, t);
        int right = DensityUtil.dp2px(activity, r);
        int bottom = DensityUtil.dp2px(activity, b);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Empty until loadWeather writes the quality text, which it sets only when the text is
        // non-empty.
        qualityText = createTextView(activity, labelResId, "", textColor);
        qualityText.setTextSize(textSize);
        qualityText.setPadding(left, top, right, bottom);
        RelativeLayout textLayout = wrapInLayout(activity, qualityText);
        itemsLayout.addView(textLayout, textParams);
    }

    public void addWindSpeedText(int textSize, int textColor) {
        this.addWindSpeedText(textSize, textColor, 3, 3, 3, 3);
    }

    public void addWindSpeedText(int textSize, int textColor, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(activity, l);
        int top = DensityUtil.dp2px(activity, t);
        int right = DensityUtil.dp2px(activity, r);
        int bottom = DensityUtil.dp2px(activity, b);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        windSpeedText = createTextView(activity, windSpeedResId, "", textColor);
        windSpeedText.setTextSize(textSize);
        windSpeedText.setPadding(left, top, right, bottom);
        RelativeLayout textLayout = wrapInLayout(activity, windSpeedText);
        itemsLayout.addView(textLayout, textParams);
    }

    public void addWeatherIcon(int size) {
        this.addWeatherIcon(size, 3, 3, 3, 3);
    }

    public void addWeatherIcon(int size, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(activity, l);
        int top = DensityUtil.dp2px(activity, t);
        int right = DensityUtil.dp2px(activity, r);
        int bottom = DensityUtil.dp2px(activity, b);
        // The slot is iconSize plus both horizontal paddings wide; for example, size 20 at density
        // 2 with the default 3 dp padding gives 40 + 6 + 6 = 52 px.
        int iconSize = DensityUtil.dp2px(activity, size);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize + left + right, LayoutParams.MATCH_PARENT);
        long time = TimeUtil.getHour();
        String dn = "d";
        // Hours 6 to 18 inclusive pick the day icon: hour 5 gives "n", hour 18 gives "d" and hour
        // 19 gives "n".
        if (time < 6 || time > 18) {
            dn = "n";
        }
        // Shows a fixed condition code until loadWeather replaces it with the real code and the
        // same day or night suffix.
        weatherIcon = createImageView(activity, iconResId, "https://a.hecdn.net/img/plugin/190516/icon/c/" + 100 + dn + ".png");
        RelativeLayout iconLayout = wrapInLayout(activity, weatherIcon);
        // Padding goes on the wrapper rather than the image, so the image keeps iconSize inside
        // the widened slot.
        iconLayout.setPadding(left, top, right, bottom);
        itemsLayout.addView(iconLayout, iconParams);
    }

    public void setAlarmIcon(int size, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(activity, l);
        int top = DensityUtil.dp2px(activity, t);
        int right = DensityUtil.dp2px(activity, r);
        int bottom = DensityUtil.dp2px(activity, b);
        int iconSize = DensityUtil.dp2px(activity, size);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize + left + right, LayoutParams.MATCH_PARENT);
        // Initial alarm image; loadWeather replaces it according to the first alarm type, or hides
        // the slot when there are no alarms.
        alarmIcon = createImageView(activity, alarmIconResId, "https://a.hecdn.net/img/plugin/190516/icon/a/blue.png");
        alarmIconLayout = wrapInLayout(activity, alarmIcon);
        alarmIconLayout.setPadding(left, top, right, bottom);
        itemsLayout.addView(alarmIconLayout, iconParams);
    }

    public void addAlarmIcon(int size) {
        // Defaults to 1 dp horizontal and 3 dp vertical padding, narrower than the text slots.
        this.setAlarmIcon(size, 1, 3, 1, 3);
    }

    public void addWindIcon(int size) {
        this.addWindIcon(size, 1, 3, 1, 3);
    }

    public void addWindIcon(int size, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(activity, l);
        int top = DensityUtil.dp2px(activity, t);
        int right = DensityUtil.dp2px(activity, r);
        int bottom = DensityUtil.dp2px(activity, b);
        int iconSize = DensityUtil.dp2px(activity, size);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize + left + right, LayoutParams.MATCH_PARENT);
        // Initial wind image; loadWeather swaps it for a fixed image or a rotated one, depending
        // on the wind direction.
        windIcon = createImageView(activity, windIconResId, "https://a.hecdn.net/img/plugin/190516/icon/w/wind.png");
        RelativeLayout iconLayout = wrapInLayout(activity, windIcon);
        iconLayout.setPadding(left, top, right, bottom);
        itemsLayout.addView(iconLayout, iconParams);
    }

    public void addHumidityIcon(int size) {
        this.addHumidityIcon(size, 1, 3, 1, 3);
    }

    /**
     * A static "AQI" caption; it is not kept in a field, so loadWeather never changes it.
     */
    public void addAqiLabel(int textSize, int textColor, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(activity, l);
        int top = DensityUtil.dp2px(activity, t);
        int right = DensityUtil.dp2px(activity, r);
        int bottom = DensityUtil.dp2px(activity, b);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        TextView label = createTextView(activity, labelResId, "AQI", textColor);
        label.setTextSize(textSize);
        label.setPadding(left, top, right, bottom);
        RelativeLayout textLayout = wrapInLayout(activity, label);
        itemsLayout.addView(textLayout, textParams);
    }

    public void addAqiLabel(int textSize, int textColor) {
        this.addAqiLabel(textSize, textColor, 3, 3, 3, 3);
    }

    public void addHumidityIcon(int size, int l, int t, int r, int b) {
        int left = DensityUtil.dp2px(activity, l);
        int top = DensityUtil.dp2px(activity, t);
        int right = DensityUtil.dp2px(activity, r);
        int bottom = DensityUtil.dp2px(activity, b);
        int iconSize = DensityUtil.dp2px(activity, size);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize + left + right, LayoutParams.MATCH_PARENT);
        // loadWeather never updates this icon, so it keeps its initial image.
        humidityIcon = createImageView(activity, humidityIconResId, "https://a.hecdn.net/img/plugin/190516/icon/app/hum.png");
        RelativeLayout iconLayout = wrapInLayout(activity, humidityIcon);
        iconLayout.setPadding(left, top, right, bottom);
        itemsLayout.addView(iconLayout, iconParams);
    }

    private void searchCity(String location) {
        HashMap<String, String> params = new HashMap<>();
        params.put("location", location);
        params.put("lang", "zh");
        params.put("group", "cn");
        // Asks the search service for up to three matches in Chinese; only the first match is
        // used.
        params.put("number", "3");
        params.put("key", "YOUR_HEWEATHER_KEY");
        HttpClient.getInstance().requestList("https://search.heweather.net/sdk/find", params, Search.class, new SearchCallback<Search>() {
            @Override
            public void onSuccess(List<Search> searchList) {
                Log.i("freeSky", "getSearchSuccess");
                // Takes the basic list of the first search result and uses its first entry.
                List<SearchBasic> basics = searchList.get(0).getBasicList();
                if (basics != null && basics.size() > 0) {
                    SearchBasic basic = basics.get(0);
                    //城市get
                    if (!TextUtils.isEmpty(basic.getLocationName())) {
                        cityName = basic.getLocationName();
                    } else if (!TextUtils.isEmpty(basic.getParentCityName())) {
                        cityName = basic.getParentCityName();
                    } else {
                        cityName = basic.getAreaName();
                    }
                    //获得cityId
                    String cityId = basic.getLocationId();
                    loadWeather(cityId);
                    // The web page opened by onClick reads this address, so it follows the last
                    // city that was found.
                    SdkState.webPageUrl = "https://widget-page.heweather.net/h5/sdk.html?location=" + cityId;
                    Log.i("searchResult", "getSearchSuccess");

                } else {
                    // With no match, the view falls back to the default name and a fixed city id,
                    // and still loads weather.
                    cityName = "北京";
                    loadWeather("CN101010100");
                    SdkState.webPageUrl = "https://widget-page.heweather.net/h5/sdk.html?location=CN101010100";
                    Log.i("searchResult", "error: 请传入正确城市");
                }
            }

            @Override
            public void onError(Throwable error) {
                // A failed search only logs; no weather request is made and the slots keep their
                // current text.
                Log.i("freeSky", "getSearchError: ", error);
            }
        });
    }

    /**
     * Can be called directly with a city id, which skips the search; cityName is then not updated
     * and the city slot shows whatever name it held before.
     */
    public void loadWeather(String location) {
        /*使用cityId进行天气查询*/
        SdkState.locationId = location;
        HashMap<String, String> params = new HashMap<>();
        params.put("location", location);
        params.put("key", "YOUR_HEWEATHER_KEY");
        HttpClient.getInstance().requestString("https://widget-api.heweather.net/s6/plugin/sdk", params, new StringCallback() {

            @Override
            public void onError(Throwable throwable) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String s) {
                Log.i("freeSky", "onSuccess: " + s);
                Gson gson = new Gson();
                Data data = gson.fromJson(s, Data.class);
                // Any status other than "ok" (case ignored) leaves every slot untouched.
                if ("ok".equalsIgnoreCase(data.getStatus())) {
                    Data.AirNowCityBean airNowCityBean = data.getAirNowCity();
                    Data.NowBean nowBean = data.getNow();
                    List<Data.AlarmBean> alarmList = data.getAlarmList();
                    //aqi,空气质量
                    // A location without air data has no airNowCity: those views keep their text.
                    String aqi = airNowCityBean == null ? null : airNowCityBean.getAqi();
                    String quality = airNowCityBean == null ? null : airNowCityBean.getQuality();
                    //天气代码
                    String weatherCode = nowBean.getCondCode();
                    String windCode = nowBean.getWindScale();
                    //温度
                    String temperature = nowBean.getTemperature();
                    String windDirection = nowBean.getWindDirection();
                    String uvLevel = nowBean.getUvLevel();
                    Data.RainBean rain = data.getRain();
                    // Starts as an empty string, so when the answer has no rain block, the rain
                    // slot is cleared rather than keeping its placeholder.
                    String hourlyState = "";
                    if (rain!=null){
                        hourlyState=rain.getHourlyState();
                    }
                    if (alarmList != null && alarmList.size() > 0) {
                        // Only the first alarm is shown; its type sets the text, the text colour
                        // and the icon name.
                        Data.AlarmBean alarmBean = alarmList.get(0);
                        //预警标题
                        String title = alarmBean.getType();

                        // An earlier answer without alarms may have hidden the slots.
                        if (alarmText != null) {
                            alarmLayout.setVisibility(View.VISIBLE);
                            alarmText.setVisibility(View.VISIBLE);
                            alarmText.setText(title + "预警");
                            alarmText.setTextColor(getAlarmColor(title));
                        }
                        if (alarmIcon != null) {
                            alarmIconLayout.setVisibility(View.VISIBLE);
                            alarmIcon.setVisibility(View.VISIBLE);
                            alarmIcon.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/a/" + getAlarmIconName(title) + ".png");
                        }

                    } else {
                        if (alarmText != null) {
                            alarmLayout.setVisibility(View.GONE);
                            alarmText.setVisibility(View.GONE);
                        }
                        if (alarmIcon != null) {
                            alarmIconLayout.setVisibility(View.GONE);
                            alarmIcon.setVisibility(View.GONE);
                        }
                    }
                    if (windIcon != null) {
                        // Two direction values map to fixed images; every other value is drawn as
                        // the wind image rotated by the angle getWindRotation returns.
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
                    if (rainText != null) {
                        rainText.setText(hourlyState);

                    }

                    long hour = TimeUtil.getHour();
                    String dn = "d";
                    // Same day and night rule as addWeatherIcon: the night suffix is used before 6
                    // and after 18.
                    if (hour < 6 || hour > 18) {
                        dn = "n";
                    }

                    if (weatherIcon != null) {
                        // When enabled is set, the icon is fetched by address; otherwise it is
                        // loaded as a local bitmap with the same file name, code plus suffix plus
                        // ".png".
                        if (HeWeatherConfig.enabled) {
                            weatherIcon.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/c/" + weatherCode + dn + ".png");
                        } else {
                            weatherIcon.setImageBitmap(loadLocalBitmap(activity, weatherCode + dn + ".png"));
                        }
                    }
                    if (backgroundImage != null) {
                        if (defaultBackground) {
                            // The listener is registered before the background load starts.
                            ChangeBackUtil.setSecondListener(HorizonView.this);
                            backgroundImage.loadBackground("https://a.hecdn.net/img/plugin/190516/bg/app/" + weatherCode + dn + ".png");
                        } else {
                            backgroundImage.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                    if (temperatureView != null) {
                        temperatureView.setText(temperature + "℃");
                    }
                    if (qualityText != null && !TextUtils.isEmpty(quality)) {
                        qualityText.setText(quality);
                        qualityText.setTextColor(getAqiColor(quality));
                    }
                    if (aqiText != null && !TextUtils.isEmpty(aqi)) {
                        aqiText.setText(aqi);
                        // The AQI number is coloured from the quality string, not from its own
                        // value; an empty or null quality still reaches getAqiColor here.
                        aqiText.setTextColor(getAqiColor(quality));
                    }
                    if (uvText != null) {
                        uvText.setText(uvLevel + "级");
                    }
                    if (windSpeedText != null) {
                        // The wind slot shows the wind scale value, not a speed.
                        windSpeedText.setText(windCode);
                    }
                    if (cityText != null) {
                        cityText.setText(cityName);
                    }
                }
            }
        });
        // Called on every loadWeather, including when no location request was made, such as after
        // a configured city name or a direct call.
        LocationHelper.stopLocation();

    }

    @Override
    public void onClick(View v) {
        // The flag is set after the first launch, and nothing in this class clears it, so further
        // clicks do nothing while it stays true.
        if (!SdkState.webPageOpened) {
            activity.startActivity(new Intent(activity, SdkWebViewActivity.class));
            SdkState.webPageOpened = true;
        }
    }
}

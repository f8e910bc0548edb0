/*
 * Declares the HTTP API that Retrofit turns into calls: each method names one endpoint, with
 * values sent as query strings, path segments, form fields or multipart parts. Most methods return
 * an RxJava Observable of ResultInfo, which a BaseObserver subclass can consume. The config,
 * device catalogue and address reads return a Call, which the caller runs with execute or enqueue.
 * Three of those Calls decode bare lists with no ResultInfo wrapper. Replies are typed as fastjson
 * JSONObject or JSONArray, beans, Strings or boxed values. getNoticeMessage and noticeMessagePage
 * post to the same path, one with int paging fields and the other with Strings.
 */
package com.velbeza.slac.common.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.velbeza.slac.func.home.model.biz.AddEquipmentsBean;
import com.velbeza.slac.func.home.model.biz.AddressListBean;
import com.velbeza.slac.func.home.model.biz.AddressTreeBean;
import com.velbeza.slac.func.home.model.biz.ConfigDetailBean;
import com.velbeza.slac.func.home.model.biz.DistributionGuideBean;
import com.velbeza.slac.func.home.model.biz.NoticeMessageBean;
import com.velbeza.slac.func.home.model.biz.NotificationStatusBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths without a leading slash resolve under the base URL's path. The few that start with a
 * slash, such as /geocoder and /getSceneIds, resolve against the host root. A List<String> field,
 * as in deleteScene and addSchedule, is sent as one repeated key per element: for example,
 * ["a","b"] becomes sceneIdList=a&sceneIdList=b.
 */
public interface RetrofitService {
        //系统公共url
        @GET("data/config/list")
        retrofit2.Call<List<DistributionGuideBean>> getDistributionGuideList();
        /**
         * This reply is read as a plain list of AddEquipmentsBean with no ResultInfo wrapper, so
         * no success flag or message reaches the caller.
         */
        @GET("sys/device/list")
        retrofit2.Call<List<AddEquipmentsBean>> getEquipmentsList();
        @Multipart
        @POST("devUser/setPhoto")
        Observable<ResultInfo<String>> setHeadImage(@Part("userId") String userId,
                                                    @Part MultipartBody.Part file);

        @FormUrlEncoded
        @POST("devUser/setAddr")
        Observable<ResultInfo<String>> setUserAddress(@Field("userId") String userId,
                                                      @Field("addr") String addr);
        /**
         * This call is keyed by identityId rather than userId, and its payload is untyped Object.
         */
        @FormUrlEncoded
        @POST("devUser/unregister")
        Observable<ResultInfo<Object>> setWriteOff(@Field("identityId") String identityId);
        /**
         * The user record arrives as a fastjson JSONObject, so its fields are read by key rather
         * than through a bean.
         */
        @FormUrlEncoded
        @POST("devUser/getUser")
        Observable<ResultInfo<JSONObject>> getUserInfo(@Field("userId") String userId);
        //根据经纬度获取该位置所在市/区/县等
        @FormUrlEncoded
        @POST("/geocoder")
        Observable<ResultInfo<JSONObject>> getPosition(@Field("postStr") JsonObject postStr,
                                                       @Field("type") String type,
                                                       @Field("tk") String tk);
        //定位用户的位置状态
        @FormUrlEncoded
        @POST("devUser/State/location")
        Observable<ResultInfo<String>> stateLocation(@Field("userId") String userId,
                                                     @Field("latitude") String latitude,
                                                     @Field("longitude") String longitude,
                                                     @Field("area") String area,
                                                     @Field("city") String city,
                                                     @Field("province") String province);
        //获取天气
        @FormUrlEncoded
        @POST("weather/getWeather")
        Observable<ResultInfo<JSONObject>> getWeather(@Field("province") String province,
                                                      @Field("city") String city,
                                                      @Field("subLocality") String subLocality);



        @GET("devAddressStore/List")
        Call<ResultInfo<List<AddressListBean>>> devAddressStore(@Query("userId") String UserId);
        /**
         * This call takes the same userId query as the list call above but decodes the items as
         * AddressTreeBean.
         */
        @GET("devAddressStore/Tree")
        Call<ResultInfo<List<AddressTreeBean>>> devAddressStoreTree(@Query("userId") String UserId);
        /**
         * Removal is an Observable, unlike the Call-based address reads around it.
         */
        @FormUrlEncoded
        @POST("devAddressStore/remove")
        Observable<ResultInfo<Object>> delAddressStoreDetail(@Field("addressStoreId") String addressStoreId);

        /**
         * The detail comes back as a raw String inside ResultInfo, and the caller parses it.
         */
        @GET("devAddressStore/Detail")
        Call<ResultInfo<String>> devAddressStoreDetail(@Query("addressStoreId") String addressStoreId);
        @FormUrlEncoded
        @POST("devAddressStore/saveOrUpdate")
        Observable<ResultInfo<Object>> devAddressStoreSaveOrUpdate(@Field("city") String city,
                                                                    @Field("detail") String detail,
                                                                    @Field("identityId") String identityId,
                                                                    @Field("latitude") String latitude,
                                                                    @Field("longitude") String longitude,
                                                                    @Field("name") String name,
                                                                    @Field("province") String province,
                                                                    @Field("addressStoreId") String addressStoreId,
                                                                    @Field("area") String area,
                                                                    @Field("rooms") String rooms);


        //-----------------------------------------------------------------------------------
        @FormUrlEncoded
        @POST("devDevice/getDeviceList")
        Observable<ResultInfo<JSONObject>> getAllDeviceInfoList(@Field("identityId") String phone);

        /**
         * The added entries return as a JSONArray read by index, unlike the JSONObject reply of
         * the device list call above.
         */
        @FormUrlEncoded
        @POST("devDevice/addDeviceList")
        Observable<ResultInfo<JSONArray>> addDevicesToUser(@Field("identityId") String identityId,
                                                           @Field("iotId") String iotId,
                                                           @Field("mac") String mac,
                                                           @Field("productKey") String productKey,
                                                           @Field("internalAddressStr") String internalAddressStr);

        /**
         * The Java parameter is iotId, but the form key is iotIds; only the key reaches the
         * server.
         */
        @FormUrlEncoded
        @POST("devDevice/addDevShares")
        Observable<ResultInfo<Object>> bindSharedDeviceList(@Field("identityId") String identityId, @Field("iotIds") String iotId);
        /**
         * The identityId key is filled from a parameter called userId, and nickName from
         * deviceName. Renaming parameters never changes the request; renaming keys does.
         */
        @FormUrlEncoded
        @POST("devDevice/setDevicesName")
        Observable<ResultInfo<Object>> setDeviceNickName(@Field("identityId") String userId,
                                                         @Field("deviceId") String deviceId,
                                                         @Field("nickName") String deviceName);

        //----------------------------------------------------------------------------------

        @FormUrlEncoded
        @POST("devRoom/saveOrUpdateRoom")
        Observable<ResultInfo<Object>> saveOrUpdateRoomInfo(@Field("identityId") String identityId,
                                                            @Field("deviceIdStr") String deviceIdStr,
                                                            @Field("roomId") String RoomId,
                                                            @Field("roomName") String RoomName);
        /**
         * This adds addressStoreId to the fields of saveOrUpdateRoomInfo and posts to
         * devRoom/saveOrUpdate instead of devRoom/saveOrUpdateRoom.
         */
        @FormUrlEncoded
        @POST("devRoom/saveOrUpdate")
        Observable<ResultInfo<Object>> saveOrUpdateRoomInfoNew(@Field("identityId") String identityId,
                                                            @Field("deviceIdStr") String deviceIdStr,
                                                            @Field("roomId") String RoomId,
                                                            @Field("roomName") String RoomName,
                                                            @Field("addressStoreId") String addressStoreId);
        /**
         * Only roomId is sent; no identityId field goes with it.
         */
        @FormUrlEncoded
        @POST("devRoom/removeRoom")
        Observable<ResultInfo<Object>> deleteRoom(@Field("roomId") String roomId);
        /**
         * devicesDtoStr is one pre-serialized String. The Boolean result is boxed, so
         * auto-unboxing an absent value throws NullPointerException.
         */
        @FormUrlEncoded
        @POST("devDevice/setDevicesExMsg")
        Observable<ResultInfo<Boolean>> setDevicesType(@Field("identityId") String userId,
                                                       @Field("devicesDtoStr") String devicesDtoStr);

        /**
         * Path case is sent exactly as written, so devRoom/UnboundAddressStoreList must keep its
         * capitals.
         */
        @FormUrlEncoded
        @POST("devRoom/UnboundAddressStoreList")
        Observable<ResultInfo<JSONArray>> devRoomUnboundAddressStoreList(@Field("identityId") String identityId);
        //--------场景
        @FormUrlEncoded
        @POST("/getSceneIds")
        Observable<ResultInfo<List<String>>> getSceneIdList(@Field("identityId") String identityId);
        //删除场景
        @FormUrlEncoded
        @POST("sceneUserHome/deleteScenes")
        Observable<ResultInfo<Object>> deleteScene(@Field("identityId") String userId,
                                                    @Field("sceneIdList") List<String> sceneIdList);

        //----------------------------华为智慧云音箱-------------------------------------------
        @FormUrlEncoded
        @POST("oauth/vcode")
        Observable<ResultInfo<JSONObject>> getHuaweiSpeakerCode(@Field("identityId") String identityId);
        //音箱----------------------------------------------------------------------------------
        @FormUrlEncoded
        @POST("speaker/vcode")
        Observable<ResultInfo<JSONObject>> getSpeakerCode(@Field("identityId") String identityId);

        /**
         * This posts only identityId to speaker/innerDeviceListUpdate and returns a JSONObject.
         */
        @FormUrlEncoded
        @POST("speaker/innerDeviceListUpdate")
        Observable<ResultInfo<JSONObject>> unbindUserInformation(@Field("identityId") String identityId);

        /**
         * This call keys the device by iotId; unbindWifiShared below posts to a different path and
         * adds shareIdentityId.
         */
        @FormUrlEncoded
        @POST("devDevice/unBindWifi")
        Observable<ResultInfo<String>> unbindWifiSelf(@Field("identityId") String identityId,
                                                      @Field("iotId") String iotId);

        /**
         * The extra shareIdentityId key comes from the parameter of the same name; the other two
         * keys match the call above.
         */
        @FormUrlEncoded
        @POST("devDevice/delDevShare")
        Observable<ResultInfo<String>> unbindWifiShared(@Field("identityId") String identityId,
                                                      @Field("iotId") String iotId,
                                                      @Field("shareIdentityId") String shareIdentityId);
        /**
         * The int id is put into the {id} segment, so 7 gives sys/device/queryConfigDetailById/7.
         * The reply is a bare ConfigDetailBean list with no ResultInfo.
         */
        @GET("sys/device/queryConfigDetailById/{id}")
        Call<List<ConfigDetailBean>> queryConfigDetailById(@Path("id") int id);


        //获取自动化配置
        @FormUrlEncoded
        @POST("devUserConfig/detail")
        Observable<ResultInfo<NotificationStatusBean>> getDetail(@Field("userId") String userId);

        //打开/关闭室内火灾烟雾提醒
        @FormUrlEncoded
        @POST("devUserConfig/exceptionNotice/on")
        Observable<ResultInfo<String>> setexceptionNoticeOn(@Field("userId") String iotId);

        /**
         * Each notice toggle is an on/off pair of paths with a single userId field, so the new
         * state is picked by the path, not by a flag. The on call above sends its iotId parameter
         * under the userId key.
         */
        @FormUrlEncoded
        @POST("devUserConfig/exceptionNotice/off")
        Observable<ResultInfo<String>> setexceptionNoticeOff(@Field("userId") String userId);

//        打开/关闭离家提醒
        @FormUrlEncoded
        @POST("devUserConfig/leaveHomeNotice/on")
        Observable<ResultInfo<String>> setleaveHomeNoticeOn(@Field("userId") String userId);

        /**
         * The leave-home pair follows the same pattern, with on and off differing only in path.
         */
        @FormUrlEncoded
        @POST("devUserConfig/leaveHomeNotice/off")
        Observable<ResultInfo<String>> setleaveHomeNoticeOff(@Field("userId") String userId);

        //        打开/关闭归家提醒
        @FormUrlEncoded
        @POST("devUserConfig/beHomeNotice/on")
        Observable<ResultInfo<String>> setbeHomeNoticeOn(@Field("userId") String userId);

        /**
         * The be-home off call mirrors its on call, and none of these toggles sends the state in
         * the body.
         */
        @FormUrlEncoded
        @POST("devUserConfig/beHomeNotice/off")
        Observable<ResultInfo<String>> setbeHomeNoticeOff(@Field("userId") String userId);

        //查询分页信息
        @FormUrlEncoded
        @POST("user/noticeMessage/page")
        Observable<ResultInfo<NoticeMessageBean>> getNoticeMessage(@Field("addressStore") String addressStore,
                                                                   @Field("current") int current,
                                                                   @Field("device") String device,
                                                                   @Field("size") int size,
                                                                   @Field("type") String type,
                                                                   @Field("userId") String userId);



//定时任务
@FormUrlEncoded
@POST("/addSchedule")
Observable<ResultInfo<Object>> addSchedule(@Field("identityId") String identityId,
                                           @Field("scheduleIdList") List<String> scheduleIdList);

        //获取消息数量
        @FormUrlEncoded
        @POST("user/noticeMessage/count ")
        Observable<ResultInfo<Integer>> noticeMessageCount(@Field("userId") String userId,
                                                           @Field("addressStore") String addressStore,
                                                           @Field("device") String device,
                                                           @Field("type") String type);
        //------分页
@FormUrlEncoded
@POST("user/noticeMessage/page")
Observable<ResultInfo<Object>> noticeMessagePage(@Field("userId") String userId,
                                           @Field("current") String current,
                                           @Field("size") String size);

//添加设备并删除历史记录
        @FormUrlEncoded
        @POST("devDevice/addDevicesAndRemoveHistory")
        Observable<ResultInfo<Object>> addDevicesAndRemoveHistory(@Field("identityId") String identityId,
                                                                  @Field("iotId") String iotId,
                                                                  @Field("mac") String mac,
                                                                  @Field("deviceIds") String deviceIds);
        //检查版本更新
        @FormUrlEncoded
        @POST("appVersion/checkUpdate")
        Observable<ResultInfo<Object>>   checkUpdate(@Field("clientVersion") String clientVersion,
                                                   @Field("sysType") String sysType);

        /**
         * The device is keyed by deviceId here, whereas unbindWifiSelf and unbindWifiShared key it
         * by iotId.
         */
        @FormUrlEncoded
        @POST("devDevice/unBindDevice")
        Observable<ResultInfo<Object>>  unBindDevice(@Field("identityId") String identityId,
                                                   @Field("deviceId") String deviceId);

        }

/*
 * Drives the user's profile screen: avatar, nickname, address, message counts, app updates and
 * logout. bindBiz creates the MineBiz bound to the screen's lifecycle and reads the installed
 * version name, so it must run before any method that touches mineBiz. Some data comes from the
 * app server through MineBiz and some from the IoT account through IotAPI. Results reach the view
 * only while mView is non-null. SharedPreferencesUtil caches the avatar path and the nickname, so
 * the screen can show them without a request and fall back to them when a change fails.
 */
package com.velbeza.slac.func.mine.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.main.view.IndexActivity;
import com.velbeza.slac.func.mine.model.biz.MineBiz;
import com.velbeza.slac.common.utils.VersionCheckUtil;
import com.velbeza.slac.func.mine.view.impl.IMineView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePresenter extends BasePresenter<IMineView, Object> {
    private MineBiz<String> mineBiz;

    /**
     * Installed version name, sent by both update checks; it stays empty until bindBiz runs.
     */
    private String oldVersionStr = "";
    /**
     * Set to true by either update check when an update is found, and no method here sets it back
     * to false.
     */
    boolean isToUpgrade = false;
    /**
     * Server path of the update package; update prefixes it with BASE_URL_IMG before handing it to
     * the view.
     */
    String url_upgrade = "";

    @Override
    protected void bindBiz() {
        mineBiz = new MineBiz<>(mBindLifecycle);
        oldVersionStr = VersionCheckUtil.getAppVersionName();
        if (mView != null) {
            // Shows the version on screen straight away, without any network request.
            mView.getAPPVersionName(VersionCheckUtil.getAppVersionName());
        }
    }

    /**
     * 获取我的头像
     */
    public void getHeadPicture() {
        // An empty cached avatar triggers a fetch from the IoT account; otherwise the cached value
        // is shown with no request.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getData("key_user_avatarurl"))) {
            getUserInfo(new CommonListener() {
                @Override
                public void onSuccess(Object result) {
                    // The result is cast to org.json.JSONObject, the type IotAPI.getUserInfo is
                    // expected to deliver. A missing avatarUrl raises JSONException, which is
                    // printed, and then nothing is cached.
                    JSONObject object = (JSONObject) result;
                    try {
                        if (mView != null) {
                            mView.setHeadPicture(object.getString("avatarUrl"));
                        }
                        // The value is cached exactly as returned, so the else branch below has to
                        // accept both full URLs and relative paths.
                        SharedPreferencesUtil.getInstance().putData("key_user_avatarurl", object.getString("avatarUrl"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(Object result) {

                }
            });
        } else {
            if (mView != null) {
                String avatar = SharedPreferencesUtil.getInstance().getData("key_user_avatarurl");
                // A value starting with http is used as it is; any other value is treated as a
                // path, so a cached img/u1.png is shown as BASE_URL_IMG + img/u1.png.
                mView.setHeadPicture(avatar.startsWith("http") ? avatar : CommonData.BASE_URL_IMG + avatar);
            }
        }
    }


    /**
     * 获取消息数量
     */
    public void noticeMessageCount(final CommonListener mListener, String type) {
        mineBiz.noticeMessageCount(new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                // The cast sits inside the try, so a non-Integer result is printed and the caller
                // hears neither onSuccess nor onFail.
                try {
                    Integer data = (Integer) result;
                    mListener.onSuccess(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }
        }, type);

    }

    /**
     * 获取消息分页
     */
    public void noticeMessagePage(final CommonListener mListener, String current) {
        // Page results and failures pass through unchanged.
        mineBiz.noticeMessagePage(new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                mListener.onSuccess(result);
            }

            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }
        }, current);
    }

    /**
     * 设置我的头像
     *
     * @param headPictureFile
     */
    public void setHeadPicture(File headPictureFile) {
        // The whole file becomes the body of the request, with media type multipart/form-data.
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        headPictureFile);

        // The part is named headPicture and carries the file's own name.
        MultipartBody.Part headPictreFile =
                MultipartBody.Part.createFormData("headPicture", headPictureFile.getName(), requestFile);

        mineBiz.commitHeadPicture(headPictreFile, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                if (mView != null) {
                    // The upload reply is a relative path: the view gets it with the BASE_URL_IMG
                    // prefix, while the cache keeps the bare path, which getHeadPicture prefixes
                    // later.
                    mView.setHeadPicture(CommonData.BASE_URL_IMG + (String) result);
                }
                SharedPreferencesUtil.getInstance().putData("key_user_avatarurl", (String) result);
            }

            @Override
            public void onFail(Object result) {

            }
        });
    }

    /**
     * 获取用户信息，并设置
     */
    public void getUserInfo() {
        // Reads the profile from the app server, unlike getUserInfo(CommonListener), which reads
        // it from the IoT account.
        mineBiz.getUserInfo(new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) result;
                // The cast fails if fLiveaddr holds anything other than a string; a blank address
                // leaves the view untouched.
                String s = (String) object.get("fLiveaddr");
                if (mView != null && !StringUtil.isBlank(s)) {
                    // Double quotes are stripped, so a stored value of "Room 5" with quotes is
                    // shown as Room 5.
                    mView.setAddress(s.replace("\"", ""));
                }
                if (mView != null && !StringUtil.isBlank((String) object.get("fPhoto"))) {
                    mView.setHeadPicture(CommonData.BASE_URL_IMG + (String) object.get("fPhoto"));
                }
                // An empty fPhoto is written as well, which empties the cache, so the next
                // getHeadPicture fetches the avatar from the IoT account.
                SharedPreferencesUtil.getInstance().putData("key_user_avatarurl", (String) object.get("fPhoto"));

            }

            @Override
            public void onFail(Object result) {
                LogUtil.e("getUserInfo", result.toString());
                LogUtil.e("getUserInfo", "用户信息获取失败");
            }
        });
    }

    /**
     * 设置用户地址
     *
     * @param address
     */
    public void setUserAddress(final String address) {
        mineBiz.setUserAddress(address, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                if (mView != null) {
                    // Shows the address that was sent, since the server's reply is ignored.
                    mView.setAddress(address);
                }
                ToastUtil.showLongToast(R.string.mine_toast_setaddress_success);
            }

            @Override
            public void onFail(Object result) {
                ToastUtil.showLongToast(R.string.mine_toast_setaddress_fail);
            }
        });
    }

    public void setWriteOff() {
        mineBiz.setWriteOff(new CommonListener() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFail(Object result) {

            }
        });
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        mineBiz.checkUpdate(oldVersionStr, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                // A null reply means no newer version. Any non-null reply counts as an update: its
                // path is stored and the upgrade icon is shown.
                if (result != null) {
                    com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) result;
                    isToUpgrade = true;
                    url_upgrade = (String) object.get("path");
                    if (mView != null) {
                        mView.setImgIsToUpgradeDeviceeditVisibility(View.VISIBLE);
                    }
                } else {
                    if (mView != null) {
                        mView.setImgIsToUpgradeDeviceeditVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Object result) {

            }
        });
    }

    /**
     * 检查更新
     */
    public void update() {
        LogUtil.e("更新", oldVersionStr);
        // Runs the same check as checkUpdate, then opens the confirmation popup with the result.
        mineBiz.checkUpdate(oldVersionStr, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.e("更新", oldVersionStr);
                if (result != null) {
                    com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) result;
                    isToUpgrade = true;
                    LogUtil.e("更新", object.toString());
                    url_upgrade = (String) object.get("path");
                    if (mView != null) {
                        mView.setImgIsToUpgradeDeviceeditVisibility(View.VISIBLE);
                    }
                } else {
                    if (mView != null) {
                        mView.setImgIsToUpgradeDeviceeditVisibility(View.GONE);
                    }
                }
                if (mView != null) {
                    LogUtil.e("域名",CommonData.BASE_URL_IMG + url_upgrade);
                    // The popup gets the flag and the full URL, e.g. a path apk/app.apk gives
                    // BASE_URL_IMG + apk/app.apk. When no update has ever been found, url_upgrade
                    // is still empty, and only BASE_URL_IMG is passed.
                    mView.initConfirmPopup(isToUpgrade, CommonData.BASE_URL_IMG + url_upgrade);
                }
            }

            @Override
            public void onFail(Object result) {
                LogUtil.e("获取更新失败", "" + result);
                // A failed check shows a short toast, and the popup does not open.
                ToastUtil.showShortToast(R.string.mine_toast_version_get_fail);
            }
        });
    }

    /**
     * 修改昵称
     *
     * @param nick
     */
    public void setNick(final String nick) {
        // The nickname goes to the IoT account with a null avatar argument. On success the account
        // is read back, so the view shows the name the account actually stored.
        IotAPI.setUserInfo(nick, null, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                getUserInfo(new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        JSONObject object = (JSONObject) result;
                        try {
                            if (mView != null) {
                                mView.setNick(object.getString("nickName"));
                            }
                            SharedPreferencesUtil.getInstance().putData("key_user_nickname", object.getString("nickName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Object result) {
                        // The failure result is cast to String for the toast, and the view falls
                        // back to the cached nickname.
                        ToastUtil.showLongToast((String) result);

                        if (mView != null) {
                            mView.setNick(SharedPreferencesUtil.getInstance().getData("key_user_nickname"));
                        }
                    }
                });
                //修改成功
                ToastUtil.showShortToast(R.string.mine_toast_modify_success);
            }

            @Override
            public void onFail(Object result) {
                // A rejected change puts the cached nickname back on screen, replacing whatever
                // the user typed.
                if (mView != null) {
                    mView.setNick(SharedPreferencesUtil.getInstance().getData("key_user_nickname"));
                }
                //修改失败
                ToastUtil.showShortToast(R.string.mine_toast_modify_fail);
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param commonListener
     */
    public void getUserInfo(CommonListener commonListener) {
        // Results arrive as org.json.JSONObject, which is the type getHeadPicture and setNick cast
        // to.
        IotAPI.getUserInfo(commonListener);
    }

    /**
     * 清除本地设置数据
     */
    public void clear(Context context) {
        // Clears every key in the preferences file named setting only; other preference files are
        // untouched. commit writes to disk synchronously before returning.
        SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();

    }

    /**
     * 退出
     */
    public void logout() {
        // Logs out, then logs straight back in through IotAPI.login; only a successful login
        // resets local state and restarts the index screen.
        IotAPI.logout(new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                IotAPI.login(new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        CommonData.getInstance().setReloginPopup(null);
                        // If the account has no nickname, the phone number is cached in its place,
                        // e.g. an empty userNick caches userPhone.
                        if (TextUtils.isEmpty(LoginBusiness.getUserInfo().userNick))
                            SharedPreferencesUtil.getInstance().putData("key_user_nickname", LoginBusiness.getUserInfo().userPhone);
                        else
                            SharedPreferencesUtil.getInstance().putData("key_user_nickname", LoginBusiness.getUserInfo().userNick);
                        clear(BaseApplication.getNowActivity());
                        Intent intent = new Intent(BaseApplication.getNowActivity(), IndexActivity.class);
                        BaseApplication.getNowActivity().startActivity(intent);
                        // The current activity is finished after the index screen starts, so it
                        // leaves the back stack.
                        BaseApplication.getNowActivity().finish();
                    }

                    @Override
                    public void onFail(Object result) {
                        LogUtil.v("testLogin", "错误：" + result);
                        Intent intent = new Intent(BaseApplication.getNowActivity(), IndexActivity.class);
                        if (mView != null) {
                            // When login fails, the view still moves to the index screen, and a
                            // toast asks the user to log in again.
                            mView.toOtherPageAndDestroy(intent);
                        }
                        ToastUtil.showLongToast(R.string.login_toast_relogin);
                    }
                });
            }

            @Override
            public void onFail(Object result) {
                LogUtil.e("logout", "错误：" + result);
                // When logout itself fails, the user stays on this screen and only sees the toast.
                ToastUtil.showLongToast(R.string.login_toast_relogin);
            }
        });
    }


}

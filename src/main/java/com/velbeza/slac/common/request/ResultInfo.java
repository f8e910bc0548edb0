package com.velbeza.slac.common.request;

/**
 * Envelope of every answer from the app's own server: {"code":200,"msg":"...","data":...}.
 * Code 200 means success; any other code carries the reason in msg. The replacement server
 * (stubs/stub/server/MakerServer) writes the same three fields.
 */
public class ResultInfo<T> {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "ResultInfo{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}

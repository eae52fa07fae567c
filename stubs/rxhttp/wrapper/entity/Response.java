/* Stand-in for the app's RxHttp response envelope {code, msg, data}. */
package rxhttp.wrapper.entity;

public class Response<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}

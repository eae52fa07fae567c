/* Stand-in for the app's RxHttp response envelope {code, msg, data} (a code, b data, c msg). */
package rxhttp.wrapper.entity;

public class Response<T> {
    private int code;
    private String msg;
    private T data;

    /** code */
    public int a() {
        return code;
    }

    /** data */
    public T b() {
        return data;
    }

    /** msg */
    public String c() {
        return msg;
    }
}

/* Stand-in for RxHttp's ParseException: a failed request's code (envelope or HTTP status) and message. */
package rxhttp.wrapper.exception;

import java.io.IOException;

public class ParseException extends IOException {
    private final String errorCode;

    public ParseException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}

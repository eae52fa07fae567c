/* Stand-in for RxHttp's PageList: one page of a list, as the envelope's data carries it. */
package rxhttp.wrapper.entity;

import java.util.List;

public class PageList<T> {
    private List<T> list;
}

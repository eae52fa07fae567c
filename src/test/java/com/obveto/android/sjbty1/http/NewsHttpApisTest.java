/*
 * Exercises the news and personal HTTP API classes against staged backend replies. Each case
 * checks both the parsed bean and the query, method or multipart body the call sends. A Result
 * collects whatever a callback receives: scoped() and onUI() hand it on as a callback of those
 * kinds, and await() blocks until one arrives, after which data, code, msg and onMain can be read.
 * Some calls read the signed-in uid saved through LoginManager, so those tests save a user first.
 * Cases cover article parsing into an HTML page, feed and comment parameters, raw envelope
 * replies, a multipart upload and refused replies.
 */
package com.obveto.android.sjbty1.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.sjbty1.data.ArticleDetailBean;
import com.obveto.android.sjbty1.data.CommentList;
import com.obveto.android.sjbty1.ui.community.bean.TopicCommentList;
import com.obveto.android.sjbty1.ui.home.bean.FileDataBean;
import com.obveto.android.sjbty1.ui.personal.bean.community.ReportAuthorReason;
import com.obveto.android.sjbty1.ui.personal.bean.info.InfoCommentBeanEntity;
import com.obveto.android.sjbty1.ui.personal.bean.info.InfoNewsList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import backend.BackendRule;
import backend.Result;
import rxhttp.wrapper.entity.Response;

@RunWith(RobolectricTestRunner.class)
public class NewsHttpApisTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final InforMationHttpApi news = new InforMationHttpApi();
    private final PersonalHttpApi personal = new PersonalHttpApi();

    /**
     * Always reads the first request recorded for the path. Later calls to the same path are not
     * seen through this helper, so each query check follows the first call on its path.
     */
    private String query(String path) {
        return backend.server().requests(path).get(0).query;
    }

    @Test
    public void anArticleIsParsedWithItsContentMadeIntoAPage() {
        backend.ok("/app-news/app/news/42", "{\"news\":{\"id\":\"42\",\"title\":\"德比前瞻\",\"nickName\":\"小编\","
                + "\"createdDate\":\"2024-03-01\",\"content\":\"<p>两队交锋</p>\"},\"currentNews\":[{\"id\":\"43\"}]}");
        Result<ArticleDetailBean> result = new Result<>();
        news.getArticleDetailScoped("42", result.scoped());
        // await blocks until the callback fires and returns the Result, whose data is the parsed
        // bean.
        ArticleDetailBean detail = result.await().data;

        assertEquals("43", detail.getCurrentNews().get(0).getId());
        // The news title, createdDate and nickName become the page's title, subtitle and source.
        assertEquals("德比前瞻", detail.getHtmlParseData().getTitle());
        assertEquals("2024-03-01", detail.getHtmlParseData().getSubTitle());
        assertEquals("小编", detail.getHtmlParseData().getSource());
        // The content ends up wrapped in a body element, so only that fragment is checked rather
        // than the whole generated document.
        assertTrue(detail.getHtmlParseData().getHtml().contains("<body><p>两队交锋</p></body>"));
    }

    @Test
    public void feedsSendTheirParametersAndCommentPagesAreFlattenedWithTheirIdsByType() {
        // getHomepageNews sends the saved uid as currentUserId. With uid 7 and user "9", the query
        // reads currentUserId=7&userId=9, then the map's pageNum=2, then reviewStatus=0.
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":7}", UserInfo.class));
        backend.ok("/app-news/app/homepage/news", "{\"list\":[{\"id\":\"1\",\"title\":\"转会快讯\"}]}");
        Result<InfoNewsList> feed = new Result<>();
        personal.getHomepageNews("9", Collections.singletonMap("pageNum", "2"), feed.scoped());
        assertEquals("转会快讯", feed.await().data.getList().get(0).getTitle());
        // onMain records that the callback ran on the main thread.
        assertTrue(feed.onMain);
        assertEquals("currentUserId=7&userId=9&pageNum=2&reviewStatus=0", query("/app-news/app/homepage/news"));

        backend.ok("/app-news/app/news/myCommentAndReply",
                "{\"totalCount\":2,\"pageNum\":1,\"pageSize\":10,\"totalPage\":1,\"list\":[{\"id\":12},{\"id\":\"a1\"}]}");
        Result<InfoCommentBeanEntity> comments = new Result<>();
        personal.getComments(Collections.singletonMap("pageSize", "10"), true, comments);
        InfoCommentBeanEntity page = comments.await().data;
        assertEquals(2, page.totalCount);
        // The numeric id 12 lands in commenId as the string "12" and leaves originalId null. The
        // string id "a1" lands in originalId instead, so the JSON type of id decides which field
        // is filled.
        assertEquals("12", page.list.get(0).commenId);
        assertNull(page.list.get(0).originalId);
        assertEquals("a1", page.list.get(1).originalId);
        assertEquals("pageSize=10", query("/app-news/app/news/myCommentAndReply"));
        // This reply is a full envelope with code 200 and a top-level list, and it is expected to
        // flatten the same way as the first page.
        backend.serve("/app-news/app/news/myCommentAndReply", "{\"code\":200,\"list\":[{\"id\":3}]}");
        Result<InfoCommentBeanEntity> topLevel = new Result<>();
        personal.getComments(Collections.emptyMap(), true, topLevel);
        assertEquals("3", topLevel.await().data.list.get(0).commenId);

        backend.ok("/app-news/app/post/reply", "{}");
        Result<TopicCommentList> replies = new Result<>();
        news.loadTopicComments(5, 1, 20, true, "", replies.scoped());
        replies.await();
        // The empty target id still appears as a bare targetId=. The true flag gives order=asc
        // with orderField=created_date.
        assertEquals("postId=5&pageNum=1&pageSize=20&targetId=&order=asc&orderField=created_date", query("/app-news/app/post/reply"));
    }

    @Test
    public void rawBodiesHandOnTheServersCodeAndMessage() {
        backend.serve("/app-news/app/post/favorites/5", "{\"code\":500,\"msg\":\"已经收藏过了\"}");
        Result<String> favorite = new Result<>();
        news.addPostFavorite("5", favorite);
        favorite.await();
        // For the favorite call, a refused envelope reaches the callback with code 0 rather than
        // the server's 500, while msg is passed through unchanged.
        assertEquals(0, (int) favorite.code);
        assertEquals("已经收藏过了", favorite.msg);

        backend.serve("/app-news/app/news/like/9", "{\"code\":200,\"msg\":\"点赞成功\"}");
        Result<Response> like = new Result<>();
        personal.likeNews("9", like.onUI());
        // likeNews hands the raw Response on, so code and msg are read from data. The recorded
        // method shows the call is sent as POST.
        assertEquals(200, like.await().data.getCode());
        assertEquals("点赞成功", like.data.getMsg());
        assertTrue(like.onMain);
        assertEquals("POST", backend.server().requests("/app-news/app/news/like/9").get(0).method);
    }

    @Test
    public void anUploadSendsTheImageWithTheUserAndItsType() throws Exception {
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":4}", UserInfo.class));
        backend.ok("/upload", "{}");
        File file = File.createTempFile("background", ".png");
        Files.writeString(file.toPath(), "PNGDATA");
        Result<FileDataBean> result = new Result<>();
        news.uploadFile(file, result);
        result.await();
        String body = backend.server().requests("/upload").get(0).body;
        assertTrue(body.contains("PNGDATA"));
        // A multipart part is matched by its name header, a blank line and then the value. So uid
        // 4 and type 2 must each follow their field name directly.
        assertTrue(body.contains("name=\"uid\"\r\n\r\n4"));
        assertTrue(body.contains("name=\"type\"\r\n\r\n2"));
    }

    @Test
    public void aRefusedRequestReachesOnFailedButFailedCommentsLoadAsNone() {
        backend.serve("/app-news/app/post/report/author", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        Result<List<ReportAuthorReason>> reasons = new Result<>();
        personal.getReportAuthorReasons(reasons);
        reasons.await();
        // Unlike the favorite call, the report-reasons call passes the server's 500 and msg on to
        // the callback.
        assertEquals(500, (int) reasons.code);
        assertEquals("服务繁忙", reasons.msg);

        backend.serve("/app-news/app/news/comments", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        Result<CommentList> comments = new Result<>();
        news.loadComments("3", true, Collections.singletonMap("pageNum", "1"), comments.scoped());
        // A refused comments load still yields data, as an empty CommentList instance, so the
        // caller gets no comments rather than an error. The query puts newsId first, then
        // orderField=heat for the true flag, then the map's pageNum.
        assertSame(CommentList.class, comments.await().data.getClass());
        assertEquals("newsId=3&orderField=heat&pageNum=1", query("/app-news/app/news/comments"));
    }
}

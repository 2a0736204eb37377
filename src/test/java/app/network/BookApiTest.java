package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.gson.Gson;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.HearParent;
import com.zalratec.bookhear.beans.config.ConfigBean;
import com.zalratec.bookhear.beans.config.ConfigData;
import com.zalratec.bookhear.beans.feedback.SendReport;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.ChapterListParent;
import com.zalratec.bookhear.beans.leibie.LeiBieBook;
import com.zalratec.bookhear.beans.leibie.LeibieBookList;
import com.zalratec.bookhear.beans.major.MajorParent;
import com.zalratec.bookhear.beans.ranking.RankingBook;
import com.zalratec.bookhear.beans.send.SendParent;
import com.zalratec.bookhear.ui.activity.ScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The app's ApiService and BookApi, pointed by bookstream.server at the stand-in server in this JVM. */
public class BookApiTest extends ScreenTest {
    private ApiService api;

    @Before
    public void setUp() {
        TingShuApp.instance = new TingShuApp();
        TingShuApp.instance.attachBaseContext(RuntimeEnvironment.getApplication());
        DeviceIdHolder.deviceId = "dev-1";
        api = new BookApi().createRetrofit("https://api.example").create(ApiService.class);
    }

    @Test
    public void listsFilterSortAndPage() {
        MajorParent home = api.getHomeRecommend(1, "zh").blockingFirst();
        assertEquals(3, home.data.banner.size());
        assertTrue(home.data.banner.get(0).b_img.startsWith("http://127.0.0.1:" + server.port() + "/cover/"));
        assertFalse(home.data.good.isEmpty());

        List<RankingBook> rank = api.getRankings("hotscore", 0, "zh").blockingFirst().data;
        assertEquals(6, rank.size());
        assertTrue(rank.get(0).xsScore >= rank.get(1).xsScore);

        assertEquals(3, api.getCategoryRelation("zh").blockingFirst().data.m.size());
        assertTrue(api.getCategoryStruct(0, "zh").blockingFirst().data.size() >= 6);
        LeibieBookList page = api.getCategoryBooks(0, "hotplay", "都市", "", 1, 1, "zh").blockingFirst();
        assertEquals(1, page.data.size());
        assertEquals("b03", page.data.get(0)._id); // the second of the two city books by plays
        for (LeiBieBook b : api.getTagBooks(1, "hotplay", "古代", 0, 10, "zh").blockingFirst().data) {
            assertTrue(b.xsTag.contains("古代"));
        }

        assertEquals("小城医生", api.searchBooks("医生", "zh").blockingFirst().data.get(0).xsName);
        assertTrue(api.getAutoMind("雾", "zh").blockingFirst().data.contains("雾镇疑案"));
        assertEquals(6, api.getSearchHot(0).blockingFirst().data.size());
        assertEquals("长安守夜人", api.getBookInfo("b05", "zh").blockingFirst().data.xsName);
        assertFalse(api.getHotList(0).blockingFirst().data.isEmpty());
        assertFalse(api.getReadRecommend(1).blockingFirst().data.isEmpty());
        assertFalse(api.getSleepRoot().blockingFirst().data.isEmpty());
        assertEquals(3, api.getBgmList("zh").blockingFirst().data.size());
        assertEquals(4, api.getFeedbackList().blockingFirst().data.size());
        assertEquals(4, api.getReportItems().blockingFirst().data.size());
        assertEquals(1, api.getAppConfigList("delxsapp").blockingFirst().data.list.size());
    }

    @Test
    public void chaptersComeSignedFromTheBook() {
        HearBook book = new HearBook();
        book._id = "b11";
        ChapterListParent list = new BookApi().getBookChapters(book).blockingFirst();
        assertEquals(0, list.code);
        BookChapter first = list.data.chapterCon.get(0);
        String body = new BookApi().getSignedChapter(list.data.chapterUrl + first.num).blockingFirst().getDurChapterContent();
        assertTrue(body.startsWith(first.tit));
        book._id = "b99";
        assertEquals(1, new BookApi().getBookChapters(book).blockingFirst().code);
    }

    @Test
    public void postsAreStoredAndCountedAndConfigIsBase64() {
        SendParent mark = new SendParent();
        mark.zs_id = "b09";
        mark.chapter = 3;
        int marks = server.markupCount();
        new BookApi().sendMarkup(Collections.singletonList(mark)).blockingFirst();
        assertEquals(marks + 1, server.markupCount());
        HearParent synced = api.getNewUserRecommend(1, "dev-1", "zh").blockingFirst();
        assertEquals("b09", synced.data.get(0)._id);
        assertEquals(3, synced.data.get(0).hasRead);

        SendReport report = new SendReport();
        report.feedcon = "text";
        assertEquals(0, api.submitFeedback(report).blockingFirst().code);
        assertEquals(1, server.feedbackCount());
        api.registerDevice("dev-1", "android", "zh", "UTC", "TOKEN", "app").blockingFirst();
        assertEquals(1, server.deviceCount());

        assertEquals(5, api.checkUpdate("updated", "b01,b02", "zh").blockingFirst().data.get(1).chapterNum);
        ConfigBean bean = api.postAppConfig("android", "store", "app", "zh").blockingFirst();
        ConfigData config = new Gson().fromJson(new String(Base64.decode(bean.getData(), Base64.NO_WRAP)), ConfigData.class);
        assertTrue(config.app_info.v_code <= 521240);
        assertEquals(0, config.share_app.type);
    }
}

package com.elrotro.mgarden.sync;

import android.content.ContentResolver;
import android.net.Uri;

import com.birbit.android.jobqueue.break_;
import com.birbit.android.jobqueue.char__2;
import com.birbit.android.jobqueue.class_;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CoinCleanupJob extends char__2 {

    private final String CONTENT_URI_CLASS_COIN = "content://com.elrotro.appstore.ls.provider/ch_coin";

    Map<String, List<Map<String, String>>> coinData;

    protected CoinCleanupJob(Map<String, List<Map<String, String>>> data) {
        super(new break_(0).do__7(UUID.randomUUID().toString()).if__4());
        coinData = data;
    }

    @Override
    public void do__17() {

    }

    @Override
    public void if__8() throws Throwable {
        if (coinData != null && coinData.containsKey("cls_coin")) {
            ContentResolver resolver = do__15().getContentResolver();

            List<Map<String, String>> datas = coinData.get("cls_coin");

            for (Map<String, String> data : datas) {
                resolver.delete(Uri.parse(CONTENT_URI_CLASS_COIN), "u_time = ?", new String[]{data.get("u_time")});
            }
        }
    }

    @Override
    protected int if__5() {
        return 1;
    }

    @Override
    protected void do__18(int i, Throwable throwable) {

    }

    @Override
    protected class_ do__16(Throwable throwable, int i, int i1) {
        return null;
    }
}

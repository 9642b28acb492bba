/*
 * Sends one queued record through the shared HTTP client. LoginManager.flushPendingRecords posts
 * one such task per record to the community handler, so each send runs when that handler processes
 * it.
 */
package cn.telvebex.gamecommunity.login;

import cn.telvebex.gamecommunity.http.BaseResponseHandler;
import cn.telvebex.gamecommunity.http.HttpSender;

final class RecordReportTask implements Runnable {

    final LoginManager manager;
    private final BaseResponseHandler record;

    RecordReportTask(LoginManager manager, BaseResponseHandler record) {
        this.manager = manager;
        this.record = record;
    }

    @Override
    public final void run() {
        HttpSender client = (HttpSender) CommunityManager.getInstance().getHttpClient();
        client.send(this.record);
    }
}

package cn.telvebex.gamecommunity.login;

import cn.telvebex.gamecommunity.net.RecordUploader;
import cn.telvebex.gamecommunity.net.RequestRecord;

final class RecordReportTask implements Runnable {

    final LoginManager manager;
    private final RequestRecord record;

    RecordReportTask(LoginManager manager, RequestRecord record) {
        this.manager = manager;
        this.record = record;
    }

    @Override
    public final void run() {
        RecordUploader client = (RecordUploader) CommunityManager.getInstance().getHttpClient();
        client.execute(this.record);
    }
}

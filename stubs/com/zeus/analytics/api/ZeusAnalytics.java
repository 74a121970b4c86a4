/*
 * Each analytics call only writes one log line through ZeusStub.log, with its call name and
 * arguments, to the single shared instance.
 */
package com.zeus.analytics.api;

import com.zeus.analytics.entity.LevelInfo;
import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.entity.VipInfo;
import com.zeus.sdk.ZeusStub;

import java.util.List;

/** Stand-in of the Zeus SDK's game analytics: each event is logged with its values. */
public class ZeusAnalytics {

    private static final ZeusAnalytics INSTANCE = new ZeusAnalytics();

    public static ZeusAnalytics getInstance() {
        return INSTANCE;
    }

    public void stageStart(String stage, int name) {
        ZeusStub.log("stageStart", stage, name);
    }

    public void stageFinish(String stage, int name, int startType) {
        ZeusStub.log("stageFinish", stage, name, startType);
    }

    public void stageFailed(String stage, int name, int startType) {
        ZeusStub.log("stageFailed", stage, name, startType);
    }

    public void stageExit(String stage, int name, int startType) {
        ZeusStub.log("stageExit", stage, name, startType);
    }

    public void onUnlockStage(String stage, int name) {
        ZeusStub.log("onUnlockStage", stage, name);
    }

    public void levelEvent(LevelInfo.LevelEvent event, LevelInfo info) {
        ZeusStub.log("levelEvent", event, info);
    }

    public void vipEvent(VipInfo.VipEvent event, VipInfo info) {
        ZeusStub.log("vipEvent", event, info);
    }

    public void propsEvent(List<PropsInfo> props) {
        ZeusStub.log("propsEvent", props);
    }
}

/*
 * Bundles three separately loaded parts into one object through the static build method. The parts
 * are stored as given, so any of them may be null, and the recommends list is the caller's own
 * instance, shared rather than copied.
 */
package com.obveto.android.baselib.data.live.data.entity;

import java.util.List;

/**
 * A live room as its screen shows it: the basic information, the stream and the recommended anchors,
 * each loaded on its own.
 */
public class LiveDetailEntityV4 {
    private LiveDetailBasicEntity basic;
    private LiveDetailRoomEntity room;
    private List<LiveDetailRecommendEntity> recommends;

    /**
     * No setters exist, so replacing any one part takes a fresh build call with all three parts.
     */
    public static LiveDetailEntityV4 build(LiveDetailBasicEntity basic, LiveDetailRoomEntity room,
                                           List<LiveDetailRecommendEntity> recommends) {
        LiveDetailEntityV4 entity = new LiveDetailEntityV4();
        entity.basic = basic;
        entity.room = room;
        entity.recommends = recommends;
        return entity;
    }

    public LiveDetailBasicEntity getBasic() {
        return basic;
    }

    public LiveDetailRoomEntity getRoom() {
        return room;
    }

    public List<LiveDetailRecommendEntity> getRecommends() {
        return recommends;
    }
}

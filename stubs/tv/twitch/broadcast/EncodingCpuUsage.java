// Stand-in for the outside broadcast SDK: how much processor time the video encoder may use.
package tv.twitch.broadcast;

public enum EncodingCpuUsage {
    TTV_ECU_LOW,
    TTV_ECU_MEDIUM,
    TTV_ECU_HIGH
}

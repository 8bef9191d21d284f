/*
 * Enumerates the options that VolumeSettings toggles in cycleOption and labels in getOption.
 */
package unnamed;

// Options of VolumeSettings that are cycled by name: MASTER = whether usage reports (UsageReport) may be sent.
public enum VolumeKeys {
    MASTER;
}

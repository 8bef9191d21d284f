package unnamed;

public interface FormattedLogSink
{
	void log(CommandSender sender, LogInfo info, int multiplier, String condition, Object... args);
}

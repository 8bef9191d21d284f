/*
 * A client module watches incoming chat and acts when a message contains a fixed marker text. When
 * its enabled setting is on, it sends one reply for each registered entry name found in the
 * message; when the setting is off, it sends a different reply. Two attached command components
 * share that setting: one switches it on and the other switches it off, and each logs a
 * confirmation.
 */
package unnamed;

public final class CommandHandler3 extends ClientModule {
    private SettingValue enabled = new SettingValue(TextTable.transformChars(""), SettingType.BOOLEAN, Boolean.valueOf(true));

    @Experimental
    public void onChat(StringValue event) {
        // Formatting matches are stripped and the text is lowercased and trimmed, so the later
        // contains checks compare lowercase text with lowercased entry names.
        String message = TextUtils.removeMatches(event.getText()).toLowerCase().trim();

        if (message.contains(TextTable.transformChars(""))) {
            if (enabled.getBooleanValue()) {
                // A reply is sent once per matching entry, so a message that names three entries
                // produces three replies.
                for (Object entry : EntryRegistry.getEntries()) {
                    String name = ((KeyValue) entry).getFirst().toLowerCase();
                    if (message.contains(name)) {
                        timer.player.sendMessage(SlotHolder.xorDecode(""));
                    }
                }
            } else {
                timer.player.sendMessage(TextTable.transformChars(""));
            }
        }
    }

    public CommandHandler3() {
        super(SlotHolder.xorDecode(""), -1, SoundType.CHAT);
        setPersistent(false);
        setVisible(true);
        this.addComponent(new LoggableComponent(this, SlotHolder.xorDecode(""), null) {
            @Override
            public void dispatch(String command, String[] args) {
                try {
                    // An exception from setting the value is reported through the component's
                    // error log instead of being thrown back to the dispatcher.
                    CommandHandler3.this.enabled.setValue(true);
                    this.logMessage(Settings.decodeString(""));
                } catch (Exception e) {
                    this.logError(e);
                }
            }
        });
        this.addComponent(new LoggableComponent(this, TextTable.transformChars(""), null) {
            @Override
            public void dispatch(String command, String[] args) {
                try {
                    CommandHandler3.this.enabled.setValue(false);
                    this.logMessage(StatusText.unscramble(""));
                } catch (Exception e) {
                    this.logError(e);
                }
            }
        });
    }
}

package unnamed;

public final class ModCommand extends Command {
    public ModCommand() {
        super(new String[]{CacheKey.xorString("")}, true);
    }

    @Override
    public String getName() {
        return GlUtil.decodeString("");
    }

    @Override
    public String getUsage() {
        return GlUtil.decodeString("");
    }

    @Override
    public void execute(String alias, String[] args) {
        try {

            if (args[0].trim().toLowerCase().equalsIgnoreCase(GlUtil.decodeString(""))) {
                ModuleManager.getInstance().disableAll();

                ModuleManager.getInstance().setActive(false);
                reply(CacheKey.xorString(""));
                return;
            }

            if (args[0].equalsIgnoreCase(GlUtil.decodeString(""))) {
                ComponentHolder holder = ModuleManager.getInstance().getModule(args[1]);
                ModuleManager.getInstance().setSettings(holder);
                reply(CacheKey.xorString("") + ModuleManager.getInstance().getSettings().getName());
                return;
            }

            if (args[0].trim().equalsIgnoreCase(GlUtil.decodeString(""))) {
                reply(CacheKey.xorString("") + args[1].trim() + GlUtil.decodeString(""));

                try {
                    Class<?> moduleClass = Class.forName(args[1].trim());

                    if (ComponentHolder.class.isAssignableFrom(moduleClass)) {

                        ComponentHolder holder = (ComponentHolder) moduleClass.newInstance();
                        ModuleManager.getInstance().getModules().add(holder);
                        reply(CacheKey.xorString("") + holder.getName() + GlUtil.decodeString(""));
                        ModuleManager.getInstance().setSettings(holder);
                        reply(CacheKey.xorString("") + ModuleManager.getInstance().getSettings().getName());
                    } else {
                        reply(GlUtil.decodeString(""));
                        return;
                    }
                } catch (Exception e) {
                    reply(CacheKey.xorString("") + e.getLocalizedMessage() + GlUtil.decodeString(""));
                }

                return;
            }

            if (args[0].trim().equalsIgnoreCase(CacheKey.xorString(""))) {
                reply(GlUtil.decodeString("") + args[1].trim() + CacheKey.xorString(""));

                try {
                    Class<?> moduleClass = Class.forName(args[1].trim());

                    if (ClientModule.class.isAssignableFrom(moduleClass)) {
                        ClientModule item = (ClientModule) moduleClass.newInstance();
                        ModuleRegistry2.getInstance().getEntries().add(item);
                        reply(GlUtil.decodeString("") + item.getName() + CacheKey.xorString(""));
                    } else {
                        reply(GlUtil.decodeString(""));
                        return;
                    }
                } catch (Exception e) {
                    reply(CacheKey.xorString("") + e.getLocalizedMessage() + GlUtil.decodeString(""));
                }

                return;
            }

            if (args[0].trim().toLowerCase().equalsIgnoreCase(CacheKey.xorString(""))) {
                reply(GlUtil.decodeString(""));
                try {
                    ClientLauncher.getInstance().log(CacheKey.xorString(""));
                    ClientLauncher.getInstance().writeSystemReport();
                } catch (Exception e) {
                    reply(GlUtil.decodeString("") + e.getLocalizedMessage());
                    return;
                }

                reply(CacheKey.xorString(""));
                return;
            }

            SettingValue value;
            if (args[0].trim().toLowerCase().equalsIgnoreCase(GlUtil.decodeString(""))
                    && (value = ModuleRegistry2.getInstance().findEntryByName(args[1].trim())) != null) {

                if (value.getType() == SettingType.DOUBLE) {
                    value.setValue(Double.parseDouble(args[2]));
                } else if (value.getType() == SettingType.FLOAT) {
                    value.setValue(Float.parseFloat(args[2]));
                } else if (value.getType() == SettingType.INTEGER) {
                    value.setValue(Integer.parseInt(args[2]));
                } else {
                    value.setValue(args[2].trim());
                }

                reply(CacheKey.xorString("") + value.getName() + GlUtil.decodeString("") + value.getValue() + CacheKey.xorString(""));
                return;
            }

            sendUsage();
        } catch (Exception e) {
            handleError(e);
        }
    }
}

/*
 * Singleton that owns the module list with a parallel list of their names, the current settings
 * holder and the stack of GUI panels (layers). initialize() rebuilds the modules and names
 * together, and both getModule overloads scan modules in insertion order. addLayer puts a panel in
 * both layers and visibleLayers and reruns layoutLayers, which reads padding and row spacing from
 * the settings holder. setSettings swaps that holder and has every layer and child reapply it;
 * BaseWidget.rendererLookup, set in the constructor, reads this.settings on each call, so it
 * follows later swaps.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ModuleManager {
	private int moduleCount;
	private final DragScreen event;
	private int count;
	private List moduleNames;
	private List modules;
	private float[] animationValues;
	private boolean active = false;
	private List visibleLayers;
	/**
	 * Copy-on-write list: the loops in setSettings and updateLayers iterate a snapshot, so panels
	 * added meanwhile do not throw ConcurrentModificationException.
	 */
	private List layers = new CopyOnWriteArrayList<>();
	private static ModuleManager instance;
	private ComponentHolder settings;

	public void initialize() {
		this.modules.clear();
		this.moduleNames.clear();
		this.modules.add(new ClickGuiPanel());
		this.modules.add(new ClickGuiPanel2());
		this.modules.add(new ChartPanel());
		this.modules.add(new TimelinePanel());
		this.modules.add(new PopupOverlay());
		this.modules.add(new Entity2());
		Iterator iterator = this.getModules().iterator();

		while (iterator.hasNext()) {
			ComponentHolder module = (ComponentHolder)iterator.next();
			this.moduleNames.add(module.getName());
		}

		// Names are built from the modules just added, so this logs only if a module adds no name.
		if (this.modules.size() != this.moduleNames.size()) {
			ClientLauncher.getInstance().log(StringDecoder.decodeString(""));
		}
	}

	public boolean isThrowing() {
		return DrawContext.getInstance().currentScreen instanceof DragScreen;
	}

	public List getModuleNames() {
		return this.moduleNames;
	}

	public List getModules() {
		return this.modules;
	}

	public static ModuleManager getInstance() {
		if (instance == null) {
			instance = new ModuleManager();
		}

		return instance;
	}

	public ComponentHolder getModule(String string) {
		Iterator iterator = this.modules.iterator();

		while (iterator.hasNext()) {
			ComponentHolder module = (ComponentHolder)iterator.next();
			// Tries the simple class name first, then getName(), both trimmed and
			// case-insensitive; " clickguipanel" matches the ClickGuiPanel instance, and the first
			// hit wins.
			if (module.getClass().getSimpleName().trim().toLowerCase().equalsIgnoreCase(string.trim().toLowerCase())) {
				return module;
			}

			if (module.getName().trim().toLowerCase().equalsIgnoreCase(string.trim().toLowerCase())) {
				return module;
			}
		}

		return null;
	}

	public void setSettings(ComponentHolder module) {
		this.settings = module;
		Iterator layerIterator = this.layers.iterator();

		while (layerIterator.hasNext()) {
			Widget2 panel = (Widget2)layerIterator.next();
			panel.applySettings();
			Iterator childIterator = panel.getChildren().iterator();

			while (childIterator.hasNext()) {
				BaseWidget child = (BaseWidget)childIterator.next();
				child.applySettings();
			}
		}
	}

	public boolean isCurrentLayer(Widget2 panel) {
		return this.getLastLayer() == panel;
	}

	/**
	 * Leaves visibleLayers alone, so layoutLayers still positions those panels; disableAll clears
	 * both.
	 */
	public void clearLayers() {
		this.layers.clear();
	}

	public void disableAll() {
		this.layers.clear();
		this.visibleLayers.clear();
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public ComponentHolder getSettings() {
		return this.settings;
	}

	public ComponentHolder getModule(Class type) {
		Iterator iterator = this.modules.iterator();

		ComponentHolder module;
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			module = (ComponentHolder)iterator.next();
		} while(module.getClass()!= type);

		return module;
	}

	public void fireEvent() {
		if (!this.isActive()) {
			this.layoutLayers();
		}

		// Reuses the one DragScreen made in the constructor, marking it moved before it is shown.
		this.event.moved = true;
		DrawContext.getInstance().displayScreen(this.event);
	}

	public void addLayer(Widget2 panel) {
		this.layers.add(panel);
		this.visibleLayers.add(panel);
		this.layoutLayers();
	}

	// Places the visible layers left to right, wrapping to a new row at the screen edge.
	public void layoutLayers() {
		float startX = this.settings.getPadding();
		float startY = this.settings.getPower();
		float maxHeight = 0.0F;
		DrawContext mc = DrawContext.getInstance();
		ScaledResolution sr = new ScaledResolution(mc, mc.displayWidth, mc.displayHeight);
		int maxWidth = sr.getWidth();
		sr.getHeight();
		Iterator iterator = this.visibleLayers.iterator();

		while (iterator.hasNext()) {
			Widget2 panel = (Widget2)iterator.next();
			AbstractGlyphLayout gui2D = (AbstractGlyphLayout)panel.getPanel();
			// Width is glyph bounds [2] minus [0]; height is content height plus [3] minus [1].
			float width = gui2D.getGlyphHeights(panel)[2] - gui2D.getGlyphHeights(panel)[0];
			float height = panel.getContentSize()[1] + gui2D.getGlyphHeights(panel)[3] - gui2D.getGlyphHeights(panel)[1];
			panel.setX(startX);
			panel.setY(startY);
			if (height > maxHeight) {
				maxHeight = height;
			}

			startX += this.settings.getPadding() + width;
			// Wraps only after placing a panel, so a panel may run past the edge. With padding 4
			// and width 100, 40-wide panels go to x 4 and 48; startX is then 92, below 96, so the
			// third goes to 92 and the next row begins.
			if (startX >= (float)maxWidth - this.settings.getPadding()) {
				startY += maxHeight + this.settings.getPower();
				maxHeight = 0.0F;
				startX = this.settings.getPadding();
			}
		}

	}

	public List getLayers() {
		return this.layers;
	}

	public Widget2 getLastLayer() {
		// Throws IndexOutOfBoundsException when no layer exists, and isCurrentLayer inherits that.
		return (Widget2)this.layers.get(this.layers.size() - 1);
	}

	public void updateLayers() {
		Iterator iterator = this.layers.iterator();

		while (iterator.hasNext()) {
			Widget2 panel = (Widget2)iterator.next();
			panel.refresh();
		}

	}

	public void updateEnabledLayers() {
		Iterator iterator = this.layers.iterator();

		while (iterator.hasNext()) {
			Widget2 panel = (Widget2)iterator.next();
			if (panel.isChecked()) {
				panel.refresh();
			}
		}

	}

	public boolean isActive() {
		return this.active;
	}

	private ModuleManager() {
		this.visibleLayers = new ArrayList();
		this.event = new DragScreen();
		this.modules = new ArrayList();
		this.moduleNames = new ArrayList();
		// Starts with its own ClickGuiPanel, a separate instance from the one initialize() adds to
		// modules.
		this.settings = new ClickGuiPanel();
		BaseWidget.rendererLookup = type -> this.settings.getComponent(type);
		this.count = 0;
		this.moduleCount = 0;
		this.animationValues = new float[5];
	}

	// Walks the string from the end, XOR-ing characters alternately with two keys; the first key is unused.
	public static String xorDecode(String string) {
		int key = 5 << 3 ^ 4;
		int len = string.length();
		char[] out = new char[len];
		int evenKey = (3 ^ 5) << 4 ^ (2 ^ 5) << 1;
		int oddKey = (2 ^ 5) << 3 ^ 3;

		// Each pass decodes two characters from the end, oddKey at i and evenKey at i-1; with
		// length 3, index 2 and index 0 use oddKey and index 1 uses evenKey.
		for(int i = len - 1; i >= 0; --i) {
			out[i] = (char)(string.charAt(i--) ^ oddKey);
			if (i < 0) {
				break;
			}

			out[i] = (char)(string.charAt(i) ^ evenKey);
		}

		return new String(out);
	}

	public void update() {
		this.updateLayers();
	}

	public List getWidgets() {
		return this.getLayers();
	}

	// whether the panels were placed by hand (dragged); otherwise load() places them in rows
	public boolean isLoaded() {
		return this.isActive();
	}

	public void load() {
		this.layoutLayers();
	}
}

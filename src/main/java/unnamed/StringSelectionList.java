/*
 * Drop-down over a string list in which the enabled flag is the open state: a click on the closed
 * widget only opens it, and the next click closes it and may pick a row. Rows map back to list
 * positions through getOptionAtRow and indexOf, and mouseDragged tracks the hovered option while
 * the list is open.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StringSelectionList extends AbstractWidget
{
    private List<String> options = new ArrayList<String>();
    private int index;
    private int hoverIndex = -1;

    public StringSelectionList(int id, Widget2 parent, String name)
    {
        super(id, parent, name);
    }

    public List<String> getOptions()
    {
        return this.options;
    }

    public void setOptions(List options)
    {
        this.options = options;
        this.setIndex(this.index);
    }

    public void setIndex(int index)
    {
        // The index is clamped to 0..size-1. On an empty list min gives -1 and max lifts it to 0,
        // which getSelectedOption covers with its empty check.
        this.index = Math.max(0, Math.min(index, this.options.size() - 1));
    }

    public String getSelectedOption()
    {
        return this.options.isEmpty() ? "" : this.options.get(this.index);
    }

    /** The option under the mouse in the open list, -1 if none. */
    public int getSelectedIndex()
    {
        return this.hoverIndex;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public boolean isExpanded()
    {
        return this.enabled;
    }

    /** Row 0 is the shown option; rows 1.. are the other options in list order. */
    private String getOptionAtRow(int row)
    {
        String selected = this.getSelectedOption();

        for (String option : this.options)
        {
            // Options equal to the shown text are skipped, duplicates included. Row 0 goes to -1
            // on the first decrement and never reaches zero, so it, negative rows and rows past
            // the end all give null.
            if (!option.equals(selected) && --row == 0)
            {
                return option;
            }
        }

        return null;
    }

    private int getRow(int mouseY)
    {
        // Example: a height of 60 with three options gives rows of 20, so a mouse 45 below the top
        // lands in row 2.
        float rowHeight = this.getHeight() / Math.max(1, this.options.size());
        return rowHeight <= 0.0F ? 0 : (int)((mouseY - this.getY()) / rowHeight);
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton)
    {
        if (!this.enabled)
        {
            this.enabled = true;
            return;
        }

        this.enabled = false;
        int row = this.getRow(mouseY);
        String option = row > 0 ? this.getOptionAtRow(row) : null;

        if (option != null)
        {
            // indexOf takes the first match, so among equal options the earliest is selected.
            this.index = this.options.indexOf(option);
        }
    }

    @Override
    public void mouseDragged(int mouseX, int mouseY)
    {
        String option = this.enabled && this.isHovered() ? this.getOptionAtRow(this.getRow(mouseY)) : null;
        this.hoverIndex = option == null ? -1 : this.options.indexOf(option);
    }
}

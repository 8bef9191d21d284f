/*
 * Runs the same two checks on TextField2 and GuiTextField: with the field full, select-all
 * followed by a typed character replaces the whole text, and lowering the length limit below the
 * text leaves no selection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoreClientTextFieldTest
{
    /**
     * Character code 1, which both fields receive here as the select-all shortcut.
     */
    private static final char CTRL_A = 1;

    @Test
    public void aFullFieldTakesTypedTextInPlaceOfItsWholeSelection()
    {
        TextField2 field = new TextField2(null, 0, 0, 100, 20);
        field.setMaxLength(5);
        field.setText("abcde");
        field.setFocused(true);
        field.handleKeyTyped(CTRL_A, 30);
        // The field is at its 5-character limit, so this character fits only because it replaces
        // the selection, leaving "x".
        field.handleKeyTyped('x', 45);
        assertEquals("x", field.getText());

        GuiTextField chatField = new GuiTextField(null, 0, 0, 100, 20);
        chatField.setMaxStringLength(5);
        chatField.setText("abcde");
        chatField.setFocused(true);
        chatField.keyTyped(CTRL_A, 30);
        chatField.keyTyped('x', 45);
        assertEquals("x", chatField.getText());
    }

    @Test
    public void aShorterLimitKeepsTheCaretInsideTheText()
    {
        TextField2 field = new TextField2(null, 0, 0, 100, 20);
        field.setText("abcdef");
        field.setMaxLength(3);
        assertEquals("", field.getSelectedText());

        GuiTextField chatField = new GuiTextField(null, 0, 0, 100, 20);
        chatField.setText("abcdef");
        chatField.setMaxStringLength(3);
        assertEquals("", chatField.getSelectedText());
    }
}

/*
 * Undoable command that replaces an element's text; undo restores the text read at construction,
 * the value current when the command was created.
 */
package de.rallenia.dems.ged.command;

import de.rallenia.dems.ged.model.IText;

import org.eclipse.gef.commands.Command;

public class SetTextCommand extends Command
{
    private IText _text;
    private String _oldText;
    private String _newText;

    public SetTextCommand(IText text, String newText)
    {
        _text = text;
        _newText = newText;
        _oldText = text.getText();
    }

    public void execute()
    {
        _text.setText(_newText);
    }

    public void redo()
    {
        execute();
    }

    public void undo()
    {
        _text.setText(_oldText);
    }

}

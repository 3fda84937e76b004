package de.rallenia.dems.ged.editpart;

import de.rallenia.dems.ged.visual.ITextVisual;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Text;

/**
 * Direct edit manager for ITextVisual labels. The text control grows with the typed text and uses
 * the figure's font scaled to the viewer's coordinates.
 */
public class TextDirectEditManager extends DirectEditManager {

    private Font scaledFont;
    private VerifyListener verifyListener;
    private final ITextVisual _visual;

    /**
     * Creates an instance of TextDirectEditManager
     * 
     * @param visual
     *            the visual component which implements the interface ITextVisual
     * @param editPart
     *            the GraphicalEditPart, whose edit manager this is.
     * @param locator
     *            a CellEditorLocator used to locate the CellEditor
     */
    public TextDirectEditManager(GraphicalEditPart editPart, CellEditorLocator locator, ITextVisual visual) {
        // The TextCellEditor class is looked up by name once and cached in textCellEditorClass.
        super(editPart, textCellEditorClass == null ? (textCellEditorClass = class$("org.eclipse.jface.viewers.TextCellEditor")) : textCellEditorClass, locator);
        _visual = visual;
    }

    @Override
    protected void bringDown() {
        // The font is disposed only after super.bringDown() has taken down the cell editor that
        // displays it.
        Font disposeFont = scaledFont;
        scaledFont = null;
        super.bringDown();
        if (disposeFont != null) {
            disposeFont.dispose();
        }
    }

    @Override
    protected void initCellEditor() {
        Text text = (Text) getCellEditor().getControl();

        // resizes the text control to fit the text as it will look after the edit
        verifyListener = new VerifyListener() {

            @Override
            public void verifyText(VerifyEvent event) {
                Text text = (Text) getCellEditor().getControl();
                String oldText = text.getText();
                // The event replaces the start..end range with event.text, so the size is measured
                // for the text as it will read afterwards. For example, "abc" with start 1, end 2
                // and text "XY" gives "aXYc".
                String leftText = oldText.substring(0, event.start);
                String rightText = oldText.substring(event.end, oldText.length());
                GC gc = new GC(text);
                String s=leftText + event.text + rightText;
                Point size = gc.textExtent(s);
                gc.dispose();
                // An empty text measures 0 wide. The field is still never sized 0 wide: SWT hides
                // such a control, and the hidden field would lose the focus and end the edit.
                size = text.computeSize(Math.max(size.x, 1), SWT.DEFAULT);
                getCellEditor().getControl().setSize(size.x, size.y);
            }
        };
        text.addVerifyListener(verifyListener);

        String s = _visual.getLabel().getText();
        getCellEditor().setValue(s);
        
        IFigure figure = getEditPart().getFigure();
        scaledFont = figure.getFont();
        FontData fontData = scaledFont.getFontData()[0];
        // Only the font height is scaled. translateToAbsolute applies the figure's ancestor
        // transforms, so at a zoom of 1.5 a height of 10 becomes 15.
        Dimension fontSize = new Dimension(0, fontData.getHeight());
        _visual.getLabel().translateToAbsolute(fontSize);
        fontData.setHeight(fontSize.height);
        // This manager owns the new font and disposes it in bringDown. The figure's own font is
        // left untouched.
        scaledFont = new Font(null, fontData);
        text.setFont(scaledFont);
        text.selectAll();
    }

    @Override
    protected void unhookListeners() {
        super.unhookListeners();

        Text text = (Text) getCellEditor().getControl();
        text.removeVerifyListener(verifyListener);
        verifyListener = null;
    }

    static Class textCellEditorClass;
    
    static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            // The ClassNotFoundException stays attached as the cause of the NoClassDefFoundError.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

}

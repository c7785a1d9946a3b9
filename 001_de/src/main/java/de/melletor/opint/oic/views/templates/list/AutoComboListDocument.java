package de.melletor.opint.oic.views.templates.list;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * The document of an editable combo box that completes the typed text with the first item
 * starting with it (ignoring case) and selects that item; the completed part stays selected, so
 * typing on replaces it.
 */
public class AutoComboListDocument extends PlainDocument {

    private static final long serialVersionUID = 1L;

    private final JComboBox _comboBox;

    private final JTextComponent _editor;

    /** true while the text is replaced by the completion. */
    private boolean _selecting;

    /**
     * Installs the document in the editor of the given combo box.
     */
    public AutoComboListDocument(JComboBox comboBox) {
        _comboBox = comboBox;
        _editor = (JTextComponent) comboBox.getEditor().getEditorComponent();
        _editor.setDocument(this);
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException {
        if (_selecting) {
            return;
        }
        super.remove(offs, len);
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (_selecting) {
            return;
        }
        super.insertString(offs, str, a);
        String typed = getText(0, getLength());
        Object item = lookupItem(typed);
        if (item == null) {
            return;
        }
        _selecting = true;
        try {
            _comboBox.setSelectedItem(item);
        } finally {
            _selecting = false;
        }
        String text = item.toString();
        super.remove(0, getLength());
        super.insertString(0, text, a);
        _editor.setCaretPosition(text.length());
        _editor.moveCaretPosition(typed.length());
    }

    private Object lookupItem(String pattern) {
        ComboBoxModel model = _comboBox.getModel();
        String lowerPattern = pattern.toLowerCase();
        for (int i = 0; i < model.getSize(); i++) {
            Object item = model.getElementAt(i);
            if (item != null && item.toString().toLowerCase().startsWith(lowerPattern)) {
                return item;
            }
        }
        return null;
    }
}

package de.melletor.service.swing;

import java.awt.Font;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * Application specific SwingLookAndFeel using Swing LookAndFeel as
 * default to adapt components to ZBROWSER style
 */

public class BrowserLookAndFeel {

    /**
     * Writes into the global UIManager defaults. Swing components read these when their UI is
     * installed, so only components created afterwards, or whose UI is updated, get the font. Call
     * this before building any windows.
     */
    public BrowserLookAndFeel() {

        try {

            defaults = UIManager.getDefaults();

            setDefaultButtonFont(_defaultOIFont);
            setDefaultPanelFont(_defaultOIFont);
            setDefaultFormattedTextFieldFont(_defaultOIFont);
            setDefaultTextFieldFont(_defaultOIFont);
            setDefaultTextAreaFont(_defaultOIFont);
            setDefaultCheckBoxFont(_defaultOIFont);
            setDefaultRadioButtonFont(_defaultOIFont);
            setDefaultTableFont(_defaultOIFont);
            setDefaultTableHeaderFont(_defaultOIFont);
            setDefaultLabelFont(_defaultOIFont);
            setDefaultTitledBorderFont(_defaultOIFont);
            setDefaultListFont(_defaultOIFont);
            setDefaultComboBoxFont(_defaultOIFont);
            setDefaultMenuFont(_defaultOIFont);
            setDefaultMenuItemFont(_defaultOIFont);
            setDefaultEditorPaneFont(_defaultOIFont);


        } catch (Throwable t) {

            System.out.println("Initializing BrowserLookAndFeel failed");
            t.printStackTrace();
        }
        System.out.println("Initializing BrowserLookAndFeel succesfull");
    }

    // sets the font of all JButtons
    private void setDefaultButtonFont(Font buttonFont) {

        System.out.println("Set in UI Defaults: Button.font " + buttonFont);

        defaults.put("Button.font", buttonFont);
    }

    // sets the font of all JPanels
    private void setDefaultPanelFont(Font font) {

        System.out.println("Set in UI Defaults: Panel.font " + font);

        defaults.put("Panel.font", font);
    }

    // sets the font of all JTextFields
    private void setDefaultTextFieldFont(Font font) {

        System.out.println("Set in UI Defaults: TextField.font " + font);

        defaults.put("TextField.font", font);
    }

    // sets the font of all JFormattedTextFields
    private void setDefaultFormattedTextFieldFont(Font font) {

        System.out.println("Set in UI Defaults: FormattedTextField.font " + font);

        defaults.put("FormattedTextField.font", font);
    }

    // sets the font of all JTextAreas
    private void setDefaultTextAreaFont(Font font) {

        System.out.println("Set in UI Defaults: TextArea.font " + font);

        defaults.put("TextArea.font", font);
    }

    // sets the font of all CheckBox
    private void setDefaultCheckBoxFont(Font font) {

        System.out.println("Set in UI Defaults: CheckBox.font " + font);

        defaults.put("CheckBox.font", font);
    }

    // sets the font of all RadioButtons
    private void setDefaultRadioButtonFont(Font font) {

        System.out.println("Set in UI Defaults: RadioButton.font " + font);

        defaults.put("RadioButton.font", font);
    }


    // sets the font of all JTables
    private void setDefaultTableFont(Font font) {

        System.out.println("Set in UI Defaults: Table.font " + font);

        defaults.put("Table.font", font);
    }

    // sets the font of all JTable headers
    private void setDefaultTableHeaderFont(Font font) {

        System.out.println("Set in UI Defaults: TableHeader.font " + font);

        defaults.put("TableHeader.font", font);
    }


    // sets the font of all JLabels
    private void setDefaultLabelFont(Font font) {

        System.out.println("Set in UI Defaults: Label.font " + font);

        defaults.put("Label.font", font);
    }

    // sets the title font of a TitledBorders
    private void setDefaultTitledBorderFont(Font font) {

        System.out.println("Set in UI Defaults: TitledBorder.font " + font);

        defaults.put("TitledBorder.font", font);

    }

    // sets the font of a JList
    private void setDefaultListFont(Font font) {

        System.out.println("Set in UI Defaults: List.font " + font);

        defaults.put("List.font", font);
    }

    // sets the font of a ComboBox
    private void setDefaultComboBoxFont(Font font) {

        System.out.println("Set in UI Defaults: ComboBox.font " + font);

        defaults.put("ComboBox.font", font);
    }

    // sets the font of a Menu
    private void setDefaultMenuFont(Font font) {

        System.out.println("Set in UI Defaults: Menu.font " + font);

        defaults.put("Menu.font", font);
    }

    // sets the font of a MenuItem
    private void setDefaultMenuItemFont(Font font) {

        System.out.println("Set in UI Defaults: MenuItem.font " + font);

        defaults.put("MenuItem.font", font);
    }

    // sets the font of a EditorPane
    private void setDefaultEditorPaneFont(Font font) {

        System.out.println("Set in UI Defaults: EditorPane.font " + font);

        defaults.put("EditorPane.font", font);
    }

    /**
     * Holds the same table that UIManager.getDefaults returned, so puts here change the
     * application-wide defaults.
     */
    UIDefaults defaults;
    /**
     * If the family "Helvetica" is not installed, Java substitutes its default logical font.
     */
    private Font _defaultOIFont = new Font("Helvetica", Font.PLAIN, 12);
}

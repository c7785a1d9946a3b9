/*
 * Builds a page where a cell grid fills the space and two button rows below it drive it. The first
 * row places numbered cells with the chosen colors and tooltip, then advances the position fields
 * after each placement. The second row shifts the grid, toggles the axes, adds style names and
 * sets axis labels. The tooltip field also serves as input for style names and axis texts.
 */
package de.melletor.ui.cellgrid;

import com.vaadin.shared.ui.colorpicker.Color;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.ColorPicker;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import de.melletor.pac.ui.vaadin.component.cellgrid.Cell;
import de.melletor.pac.ui.vaadin.component.cellgrid.CellGridComponent;

@SuppressWarnings("serial")
public class CellGridView extends VerticalLayout {
    private static final long serialVersionUID = 1L;
    /**
     * Static, so the numbering of placed cells carries on across every CellGridView in the same
     * JVM rather than restarting per view.
     */
    static int counter = 0;

    private TextField xPosTf = new TextField("X-Pos", "0");
    private TextField yPosTf = new TextField("Y-Pos", "0");
    private ColorPicker bgColorPicker = new ColorPicker("Background Color", new Color(0,130,0));
    private ColorPicker fgColorPicker = new ColorPicker("Foreground Color", new Color(255,255,255));
    private TextField tooltipTf = new TextField("Tooltip", "");

    /**
     * Current axis visibility, passed to the grid at construction and flipped by the toggle
     * buttons.
     */
    private boolean xVisible = true;
    private boolean yVisible = true;

    public CellGridView(int xSize, int ySize) {
        setSizeFull();
        setMargin(true);
        setSpacing(true);

        // The grid gets a click listener bound to the current UI, so clicking a cell opens its
        // info window there.
        CellGridComponent map = new CellGridComponent("myGrid", xSize, ySize, xVisible, yVisible, new CellClickedListenerImpl(UI.getCurrent()), 4d, 3d);
        map.setSizeFull();
        addComponent(map);

        HorizontalLayout btnLayout = new HorizontalLayout();
        btnLayout.setSpacing(true);
        HorizontalLayout btnLayout2 = new HorizontalLayout();
        btnLayout2.setSpacing(true);

        Button setBtn = new Button("Set Cell");
        setBtn.addClickListener(new Button.ClickListener() {
            @Override
            public void buttonClick(Button.ClickEvent event) {
                // Both fields must hold integers; otherwise parseInt throws and nothing is placed.
                int x = Integer.parseInt(xPosTf.getValue());
                int y = Integer.parseInt(yPosTf.getValue());
                // A column at or past the right edge scrolls the grid one step left and writes
                // into the last column instead. Example: with xSize 4 and x 4, the grid shifts
                // left and the cell is placed at x 3.
                if (x >= xSize) {
                    x--;
                    map.shiftLeft();
                }

                // With no picked color, the defaults of a fresh Cell are used.
                String bgCss = bgColorPicker.getOptionalValue().isPresent() ? bgColorPicker.getOptionalValue().get().getCSS() : new Cell(0,0).getBackground();
                String fgCss = fgColorPicker.getOptionalValue().isPresent() ? fgColorPicker.getOptionalValue().get().getCSS() : new Cell(0,0).getForeground();

                // The cell text is the running counter, so cells show 0, 1, 2 in the order they
                // were placed.
                map.setCells(new Cell(x, y, counter+"", fgCss, bgCss, tooltipTf.getValue()));

                counter++;
                // Moves down the column and wraps to the top of the next one. Example: with ySize
                // 3 and y 2, the fields move to x+1, y 0; an x that reaches xSize is handled by
                // the shift on the next click.
                if (++y >= ySize) {
                    y = 0;
                    x++;
                }
                yPosTf.setValue(y+"");
                xPosTf.setValue(x+"");
            }
        });

        Button shiftLeftBtn = new Button("Shift Left");
        shiftLeftBtn.addClickListener(new Button.ClickListener() {

            @Override
            public void buttonClick(Button.ClickEvent event) {
                map.shiftLeft();
            }
        });

        Button shiftRightBtn = new Button("Shift Right");
        shiftRightBtn.addClickListener(new Button.ClickListener() {

            @Override
            public void buttonClick(Button.ClickEvent event) {
                map.shiftRight();
            }
        });

        Button shiftUpBtn = new Button("Shift Up");
        shiftUpBtn.addClickListener(new Button.ClickListener() {

            @Override
            public void buttonClick(Button.ClickEvent event) {
                map.shiftUp();
            }
        });

        Button shiftDownBtn = new Button("Shift Down");
        shiftDownBtn.addClickListener(new Button.ClickListener() {

            @Override
            public void buttonClick(Button.ClickEvent event) {
                map.shiftDown();
            }
        });

        Button toggleX = new Button("Toggle X");
        toggleX.addClickListener(new Button.ClickListener() {
            @Override
            public void buttonClick(Button.ClickEvent event) {
                xVisible = !xVisible;
                map.setXAxisVisible(xVisible);
            }
        });

        Button toggleY = new Button("Toggle Y");
        toggleY.addClickListener(new Button.ClickListener() {
            @Override
            public void buttonClick(Button.ClickEvent event) {
                yVisible = !yVisible;
                map.setYAxisVisible(yVisible);
            }
        });

        Button setStyleName = new Button("Set Style Name");
        setStyleName.addClickListener(new Button.ClickListener() {
            @Override
            public void buttonClick(Button.ClickEvent event) {
                // Reads the cell at the current position fields, which after Set Cell already
                // point at the next position, and appends the tooltip text as a style.
                Cell cell = map.getCell(Integer.parseInt(xPosTf.getValue()),Integer.parseInt(yPosTf.getValue()));
                cell.addStyle(tooltipTf.getValue());
                map.setCells(cell);
            }
        });

        Button setXAxisText = new Button("Set X Axis Text");
        setXAxisText.addClickListener(new Button.ClickListener() {
            @Override
            public void buttonClick(Button.ClickEvent event) {
                // Comma-separated labels: "a,b,c" gives three axis texts.
                String[] text = tooltipTf.getValue().split(",");
                map.setXAxisText(text);
            }
        });

        Button setYAxisText = new Button("Set Y Axis Text");
        setYAxisText.addClickListener(new Button.ClickListener() {
            @Override
            public void buttonClick(Button.ClickEvent event) {
                String[] text = tooltipTf.getValue().split(",");
                map.setYAxisText(text);
            }
        });

        btnLayout.addComponents(xPosTf, yPosTf, bgColorPicker, fgColorPicker, tooltipTf, setBtn);
        btnLayout.setComponentAlignment(setBtn, Alignment.BOTTOM_CENTER);
        btnLayout.setComponentAlignment(bgColorPicker, Alignment.BOTTOM_CENTER);
        btnLayout.setComponentAlignment(fgColorPicker, Alignment.BOTTOM_CENTER);

        btnLayout2.addComponents(shiftLeftBtn, shiftRightBtn, shiftUpBtn, shiftDownBtn, toggleX, toggleY,
                setStyleName, setXAxisText, setYAxisText);
        btnLayout2.setComponentAlignment(shiftLeftBtn, Alignment.BOTTOM_CENTER);
        btnLayout2.setComponentAlignment(shiftRightBtn, Alignment.BOTTOM_CENTER);
        btnLayout2.setComponentAlignment(shiftUpBtn, Alignment.BOTTOM_CENTER);
        btnLayout2.setComponentAlignment(shiftDownBtn, Alignment.BOTTOM_CENTER);
        btnLayout2.setComponentAlignment(toggleX, Alignment.BOTTOM_CENTER);
        btnLayout2.setComponentAlignment(toggleY, Alignment.BOTTOM_CENTER);
        btnLayout2.setComponentAlignment(setStyleName, Alignment.BOTTOM_CENTER);
        btnLayout2.setComponentAlignment(setXAxisText, Alignment.BOTTOM_CENTER);
        btnLayout2.setComponentAlignment(setYAxisText, Alignment.BOTTOM_CENTER);

        addComponents(btnLayout, btnLayout2);
        // Only the grid gets an expand ratio, so it takes all leftover height and the button rows
        // keep their natural size.
        setExpandRatio(map, 1.0f);
    }
}

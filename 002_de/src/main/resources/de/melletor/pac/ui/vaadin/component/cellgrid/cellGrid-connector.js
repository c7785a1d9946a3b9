/*
 * Connector of de.melletor.pac.ui.vaadin.component.cellgrid.CellGridComponent: the functions the
 * server calls, and the calls back onCellClick([[x, y]]) and initializeDraw().
 */
window.de_melletor_pac_ui_vaadin_component_cellgrid_CellGridComponent = function() {
	var connector = this;
	var element = this.getElement();
	// with multipliers above 1 the grid is larger than the component and scrolls
	element.style.overflow = "auto";
	var grid = new cellGrid.CellGrid(element, function(x, y) {
		connector.onCellClick([x, y]);
	});
	var initialized = false;

	this.onStateChange = function() {
		var state = this.getState();
		if (state.domId) {
			element.id = state.domId;
		}
		grid.setState(state);
		if (!initialized) {
			initialized = true;
			connector.initializeDraw();
		}
	};

	this.draw = function(cells) { grid.draw(cells); };
	this.setCells = function(cells) { grid.setCells(cells); };
	this.setXAxisText = function(text) { grid.setXAxisText(text); };
	this.setYAxisText = function(text) { grid.setYAxisText(text); };
	this.addColumn = function(position) { grid.addColumn(position); };
	this.removeColumn = function(index) { grid.removeColumn(index); };
	this.addRow = function(position) { grid.addRow(position); };
	this.removeRow = function(index) { grid.removeRow(index); };
	this.moveColumns = function(positions) { grid.moveColumns(positions); };
	this.moveRows = function(positions) { grid.moveRows(positions); };

	this.addResizeListener(element, function() { grid.render(); });
};

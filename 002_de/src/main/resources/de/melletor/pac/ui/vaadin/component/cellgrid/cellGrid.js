/*
 * Cell grid drawn with d3: one rectangle per cell with its background colour, its text in the
 * foreground colour, its tooltip as title and its style names as classes. Cells are kept in
 * columns (x) of rows (y), like the server component holds them.
 */
var cellGrid = cellGrid || {};

cellGrid.CellGrid = function(element, clickHandler) {
	this._element = element;
	this._clickHandler = clickHandler;
	this._columns = [];
	this._xAxisText = [];
	this._yAxisText = [];
	this._state = {xItems: 0, yItems: 0, xAxisVisible: true, yAxisVisible: true, xMultiplier: 1, yMultiplier: 1};
};

cellGrid.CellGrid.prototype.setState = function(state) {
	this._state = state;
	this.render();
};

cellGrid.CellGrid.prototype.blankCell = function(x, y) {
	return {x: x, y: y, text: "", tooltip: "", background: "white", foreground: "white", style: ""};
};

/* Replaces all cells. */
cellGrid.CellGrid.prototype.draw = function(cells) {
	this._columns = [];
	for (var x = 0; x < this._state.xItems; x++) {
		var column = [];
		for (var y = 0; y < this._state.yItems; y++) {
			column.push(this.blankCell(x, y));
		}
		this._columns.push(column);
	}
	this.setCells(cells);
};

/* Replaces the cells at their x/y. */
cellGrid.CellGrid.prototype.setCells = function(cells) {
	for (var i = 0; i < cells.length; i++) {
		var cell = cells[i];
		if (this._columns[cell.x] && cell.y < this._columns[cell.x].length) {
			this._columns[cell.x][cell.y] = cell;
		}
	}
	this.render();
};

cellGrid.CellGrid.prototype.removeColumn = function(index) {
	this._columns.splice(index, 1);
};

/* The server sends the new column's index plus one. */
cellGrid.CellGrid.prototype.addColumn = function(position) {
	var x = position - 1;
	var column = [];
	for (var y = 0; y < this._state.yItems; y++) {
		column.push(this.blankCell(x, y));
	}
	this._columns.splice(x, 0, column);
	this.render();
};

cellGrid.CellGrid.prototype.removeRow = function(index) {
	for (var x = 0; x < this._columns.length; x++) {
		this._columns[x].splice(index, 1);
	}
};

/* The server sends the new row's index plus one. */
cellGrid.CellGrid.prototype.addRow = function(position) {
	var y = position - 1;
	for (var x = 0; x < this._columns.length; x++) {
		this._columns[x].splice(y, 0, this.blankCell(x, y));
	}
	this.render();
};

cellGrid.CellGrid.prototype.moveColumns = function(positions) {
	this.forEachCell(function(cell) { cell.x += positions; });
};

cellGrid.CellGrid.prototype.moveRows = function(positions) {
	this.forEachCell(function(cell) { cell.y += positions; });
};

cellGrid.CellGrid.prototype.forEachCell = function(action) {
	for (var x = 0; x < this._columns.length; x++) {
		for (var y = 0; y < this._columns[x].length; y++) {
			action(this._columns[x][y]);
		}
	}
};

cellGrid.CellGrid.prototype.setXAxisText = function(text) {
	this._xAxisText = text;
	this.render();
};

cellGrid.CellGrid.prototype.setYAxisText = function(text) {
	this._yAxisText = text;
	this.render();
};

cellGrid.CellGrid.prototype.render = function() {
	if (typeof d3 === "undefined") {
		return;
	}
	var self = this;
	var state = this._state;
	var xMargin = state.yAxisVisible ? 40 : 0;
	var yMargin = state.xAxisVisible ? 20 : 0;
	var width = Math.max(this._element.clientWidth, 100) * state.xMultiplier;
	var height = Math.max(this._element.clientHeight, 100) * state.yMultiplier;
	var cellWidth = (width - xMargin) / Math.max(state.xItems, 1);
	var cellHeight = (height - yMargin) / Math.max(state.yItems, 1);

	var cells = [];
	this.forEachCell(function(cell) { cells.push(cell); });

	var root = d3.select(this._element);
	root.selectAll("svg").remove();
	var svg = root.append("svg").attr("width", width).attr("height", height).attr("class", "cellgrid");

	var group = svg.selectAll("g.cell").data(cells).enter().append("g")
		.attr("class", function(d) { return "cell " + (d.style || ""); })
		.attr("transform", function(d) {
			return "translate(" + (xMargin + d.x * cellWidth) + "," + (d.y * cellHeight) + ")";
		})
		.on("click", function(d) { self._clickHandler(d.x, d.y); });
	group.append("rect").attr("width", cellWidth - 1).attr("height", cellHeight - 1)
		.style("fill", function(d) { return d.background; }).style("stroke", "#ccc");
	group.append("text").attr("x", cellWidth / 2).attr("y", cellHeight / 2).attr("dy", "0.35em")
		.attr("text-anchor", "middle").style("fill", function(d) { return d.foreground; })
		.text(function(d) { return d.text; });
	group.append("title").text(function(d) { return d.tooltip; });

	if (state.xAxisVisible) {
		for (var x = 0; x < state.xItems; x++) {
			svg.append("text").attr("class", "x-axis").attr("x", xMargin + (x + 0.5) * cellWidth)
				.attr("y", height - 5).attr("text-anchor", "middle")
				.text(this._xAxisText[x] !== undefined ? this._xAxisText[x] : x);
		}
	}
	if (state.yAxisVisible) {
		for (var y = 0; y < state.yItems; y++) {
			svg.append("text").attr("class", "y-axis").attr("x", xMargin - 5)
				.attr("y", (y + 0.5) * cellHeight).attr("dy", "0.35em").attr("text-anchor", "end")
				.text(this._yAxisText[y] !== undefined ? this._yAxisText[y] : y);
		}
	}
};

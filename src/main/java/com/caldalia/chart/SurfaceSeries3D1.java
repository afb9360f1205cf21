/*
 * Turns a surface data model into a shaded 3D surface of colored four-sided cells. Model values
 * pass through the axis mappers into a normalized point matrix, and its z range sets each cell's
 * palette color and the legend labels. The matrix is rebuilt when the model changes. Each draw
 * projects the matrix again: draft mode draws only grid lines, while solid mode builds the cells
 * in drawing order and keeps them, so mapToSurfacePoint hit-tests the last solid frame. Legend
 * entries come from the fill palette, the z range and a number pattern.
 */
package com.caldalia.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartDataModelChangeEvent;
import lt.monarch.chart.Matrix;
import lt.monarch.chart.NormalizedPointMatrix;
import lt.monarch.chart.SurfaceChartDataModel;
import lt.monarch.chart.chart2D.ContourMap;
import lt.monarch.chart.chart3D.Projector3D;
import lt.monarch.chart.chart3D.engine.Environment3D;
import lt.monarch.chart.chart3D.engine.Line3D;
import lt.monarch.chart.chart3D.engine.Point3D;
import lt.monarch.chart.chart3D.engine.ShadowedSurfaceColor;
import lt.monarch.chart.chart3D.engine.SurfaceColor;
import lt.monarch.chart.chart3D.engine.SurfaceRectangle;
import lt.monarch.chart.chart3D.engine.Vector3D;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.legend.LegendBoxSymbol;
import lt.monarch.chart.legend.NullLegendSymbol;
import lt.monarch.chart.mapper.NullAxisMapper;
import lt.monarch.chart.models.SimpleSurfaceChartDataModel;
import lt.monarch.chart.util.Graphics2DFallback;

/**
 * Renders one data {@link Matrix data matrix} as a pseudocolored surface in a
 * three-dimensional chart.
 * 
 * @see ContourMap
 */
public class SurfaceSeries3D1 extends AbstractChartSeries {
	/**
	 * Cell color that paints its back side in its own flat color instead of the inherited shading.
	 */
	private static class SurfaceCellColor extends ShadowedSurfaceColor {
		/**
		 * Back face's inverse color.
		 */
		Color inverseColor = Color.getHSBColor(hsbH, 0, hsbB);

		public SurfaceCellColor(Color c) {
			super(c, 0.65f);
		}

		public void setInverseColor(Color c) {
			inverseColor = c;
		}

		public Color getColor(Environment3D env, Vector3D n) {
			// A normal with negative y counts as facing away, so the back side gets the unshaded
			// inverse color.
			if (n.y < 0.0) {
				return inverseColor;
			}
			return super.getColor(env, n);
		}

		public Color getBaseColor() {
			return super.baseColor;
		}
	}

	protected NormalizedPointMatrix matrix;
	protected SurfaceChartDataModel model;
	/**
	 * Shared by cell coloring and the legend: index 0 is the color for min and the last index is
	 * the color for max.
	 */
	protected SurfaceCellColor[] palette;

	// calculated on redraw:
	private SurfaceRectangle[] polygons;

	/**
	 * Smallest and largest mapped z over all non-null points, recomputed whenever the matrix is
	 * rebuilt.
	 */
	private double min, max;

	private Locale currentLocale = new Locale("en", "US");
	private NumberFormat numberFormat = NumberFormat
			.getNumberInstance(currentLocale);
	/**
	 * The cast works because the US-locale number instance is a DecimalFormat; the pattern applied
	 * later formats 3.14159 as 3.14 with a dot separator.
	 */
	private DecimalFormat decimalFormatter = (DecimalFormat) numberFormat;

	/**
	 * Number of colored legend rows; it persists between legend calls and is capped at the palette
	 * size when a legend is built.
	 */
	private int entriesCount;

	/**
	 * Creates a series for a given data model.
	 */
	public SurfaceSeries3D1(SurfaceChartDataModel model, AxisMapper zMapper) {
		super(model);
		style.setTag("surface3D");

		// The x and y mappers must be set before refreshDataMatrix, which reads all three mappers.
		this.xMapper = new NullAxisMapper();
		this.yMapper = new NullAxisMapper();
		this.model = model;
		this.zMapper = zMapper;
		refreshDataMatrix();

		decimalFormatter.applyPattern("##0.00");

		// The default 128-color palette gives 8 legend rows (128, 64, 32, 16, 8).
		setFillPalette(ContourMap.createDefaultPalette(128));
	}

	/**
	 * Creates a series for a given Matrix. A NullAxisMapper will zMap the
	 * matrix.
	 */
	public SurfaceSeries3D1(Matrix matrix) {
		this(new SimpleSurfaceChartDataModel(matrix), new NullAxisMapper());
	}

	/**
	 * Sets the color used to outline the surface cells.
	 */
	public void setOutlineColor(Color line) {
		style.setColor("outline", line);
	}

	/**
	 * Sets the colors used by face rectangles. The number of legend entries is
	 * derived from the palette size.
	 */
	public void setFillPalette(Color[] fill) {
		// New cell colors replace the old ones, so inverse colors set earlier fall back to their
		// gray default and must be set again.
		palette = new SurfaceCellColor[fill.length];
		for (int i = 0; i < palette.length; i++) {
			palette[i] = new SurfaceCellColor(fill[i]);
		}
		entriesCount = palette.length;
		// Halves until at most 10 remain; for example, 100 colors give 50, then 25, then 12, then
		// 6 rows.
		while (entriesCount > 10) {
			entriesCount = entriesCount / 2;
		}
	}

	/**
	 * Sets the inverse colors used by the back faces of the face rectangles.
	 */
	public void setInversePalette(Color[] fill) {
		// fill needs at least as many colors as the palette; extra colors are ignored.
		for (int i = 0; i < palette.length; i++) {
			palette[i].setInverseColor(fill[i]);
		}
	}

	public void setInverseColor(Color c) {
		for (int i = 0; i < palette.length; i++) {
			palette[i].setInverseColor(c);
		}
	}

	// update the point matrix based on the axis mappers
	private void refreshDataMatrix() {
		// A null model value becomes a null point, which later drops every cell and wireframe
		// segment that touches it.
		matrix = new NormalizedPointMatrix(model.getXGridWidth(), model
				.getYGridWidth());
		for (int x = 0; x < matrix.resolutionX; x++) {
			for (int y = 0; y < matrix.resolutionY; y++) {
				if (model.getValueAt(x, y) != null) {
					matrix.setXValueAt(x, y, xMapper.map(model.getXValueAt(x,
							y)));
					matrix.setYValueAt(x, y, yMapper.map(model.getYValueAt(x,
							y)));
					matrix.setZValueAt(x, y, zMapper.map(model.getZValueAt(x,
							y)));
				} else {
					matrix.setValueAt(x, y, null);
				}
			}
		}
		calculateMinMax();
	}

	// recreate the point matrix
	protected synchronized void handleDataModelChangeEvent(
			ChartDataModelChangeEvent ev) {
		// Rebuilding before passing the event on means anything the base class triggers sees the
		// new matrix and z range; synchronized keeps draw from using a half-built matrix.
		refreshDataMatrix();
		super.handleDataModelChangeEvent(ev);
	}

	private void fillPointMesh(Point3D[][] points) {
		// transform the points into projector space
		Projector3D projector = (Projector3D) chart().projector();
		int w = matrix.resolutionX;
		int h = matrix.resolutionY;
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				if (matrix.getValueAt(x, y) != null) {
					points[x][y] = new Point3D(matrix.getXValueAt(x, y), matrix
							.getYValueAt(x, y), matrix.getZValueAt(x, y));
					projector.transform(points[x][y]);
				} else {
					points[x][y] = null;
				}
			}
		}
	}

	private void fillVerticeNormals(Point3D[][] points, Vector3D[][] normals) {
		Vector3D n = new Vector3D();
		for (int x = 0; x < matrix.resolutionX; x++) {
			for (int y = 0; y < matrix.resolutionY; y++) {
				// Each vertex normal averages the normals of up to four triangles the vertex forms
				// with its grid neighbors; a triangle is skipped at the grid border or when a
				// neighbor is null.
				Vector3D totalN = new Vector3D();
				// upper left offset
				if (x != 0 && y != 0 && points[x][y] != null
						&& points[x][y - 1] != null && points[x - 1][y] != null) {
					n.normalTo(points[x][y], points[x][y - 1], points[x - 1][y]);
					totalN.add(n);
				}
				// upper right offset
				if (x != matrix.resolutionX - 1 && y != 0
						&& points[x][y] != null && points[x + 1][y] != null
						&& points[x][y - 1] != null) {
					n.normalTo(points[x][y], points[x + 1][y], points[x][y - 1]);
					totalN.add(n);
				}
				// lower left offset
				if (x != 0 && y != matrix.resolutionY - 1
						&& points[x][y] != null && points[x - 1][y] != null
						&& points[x][y + 1] != null) {
					n.normalTo(points[x][y], points[x - 1][y], points[x][y + 1]);
					totalN.add(n);
				}
				// lower right offset
				if (x != matrix.resolutionX - 1
						&& y != matrix.resolutionY - 1 && points[x][y] != null
						&& points[x][y + 1] != null && points[x + 1][y] != null) {
					n.normalTo(points[x][y], points[x][y + 1], points[x + 1][y]);
					totalN.add(n);
				}
				totalN.normalize();
				normals[x][y] = totalN;
			}
		}
	}

	private SurfaceRectangle[] constructSurface() {
		Point3D[][] points = new Point3D[matrix.resolutionX][matrix.resolutionY];
		fillPointMesh(points);
		Vector3D[][] normals = new Vector3D[matrix.resolutionX][matrix.resolutionY];
		fillVerticeNormals(points, normals);

		// decide whether x or y comes first.
		Projector3D projector = (Projector3D) chart().projector();
		// Projects two points along the x axis at the cube center; if the x=0 end lies more than
		// 0.5 further along y or z than the x=1 end, cells are laid out column by column over x
		// instead of row by row.
		Point3D o1 = new Point3D(0, 0.5, 0.5);
		Point3D o2 = new Point3D(1, 0.5, 0.5);
		projector.transform(o1);
		projector.transform(o2);
		boolean xComesFirst = (o1.y - o2.y) > 0.5 || (o1.z - o2.z) > 0.5;

		// construct the cell polygons in drawing order
		int xStop = matrix.resolutionX - 1;
		int yStop = matrix.resolutionY - 1;
		SurfaceRectangle[] polygons = new SurfaceRectangle[xStop * yStop];
		Color outlineColor = style.getColor("outline");
		for (int y = 0; y != yStop; y++) {
			for (int x = 0; x != xStop; x++) {
				// Array order is drawing order: on a 3 by 3 grid (2 by 2 cells), the cell at x=1,
				// y=0 lands at index 2 when x comes first and at index 1 otherwise.
				int i = xComesFirst ? (x * yStop) + y : (y * xStop) + x;
				if (points[x][y] != null && points[x + 1][y] != null
						&& points[x][y + 1] != null
						&& points[x + 1][y + 1] != null) {
					// A cell's color comes from the mean z of its four corners.
					double z = (matrix.getZValueAt(x, y)
							+ matrix.getZValueAt(x + 1, y)
							+ matrix.getZValueAt(x, y + 1) + matrix
							.getZValueAt(x + 1, y + 1)) / 4;
					// Scales the mean into palette indices: with min 0, max 10, z 5 and 128
					// colors, round(0.5 * 127) gives 64. If max equals min, 0/0 is NaN and
					// Math.round returns 0, so a flat surface uses the first color.
					int color = (int) Math.round(((z - min) / (max - min))
							* (palette.length - 1));
					SurfaceColor c = palette[color];
					polygons[i] = new SurfaceRectangle(points[x][y],
							points[x][y + 1], points[x + 1][y + 1],
							points[x + 1][y], normals[x][y], normals[x][y + 1],
							normals[x + 1][y + 1], normals[x + 1][y], c,
							outlineColor);
				} else {
					polygons[i] = null;
				}
			}
		}
		return polygons;
	}

	public synchronized void draw(Graphics g) {
		Graphics2DFallback.strategy.setHints(g, style.getRenderingHints());
		// Draft mode draws only the grid lines and skips cell construction and shading.
		if (chart().isDraftMode()) {
			drawWireframe(g);
		} else {
			drawSolid(g);
		}
	}

	private void drawWireframe(Graphics g) {
		// prepare point mesh
		Projector3D projector = (Projector3D) chart().projector();
		int w = matrix.resolutionX;
		int h = matrix.resolutionY;
		Point3D[][] points = new Point3D[w][h];
		fillPointMesh(points);

		g.setColor(style.getColor("wireframe"));
		Point p1 = new Point();
		Point p2 = new Point();
		// Each row is drawn as connected segments between neighboring non-null points; a null ends
		// the line and drawing restarts at the next non-null point. The second loop does the same
		// along each column.
		for (int y = 0; y != h; y++) {
			int i;
			for (i = 0; points[i][y] == null && i < w - 1; i++)
				;
			if (i != w - 1) {
				projector.projectTo2D(points[i][y], p1);
			}
			for (int x = i; x != w - 1; x++) {
				if (points[x + 1][y] != null) {
					projector.projectTo2D(points[x + 1][y], p2);
					g.drawLine(p1.x, p1.y, p2.x, p2.y);
					p1.x = p2.x;
					p1.y = p2.y;
				} else {
					for (; points[x + 1][y] == null && x + 1 < w - 1; x++)
						;
					if (x + 1 != w - 1) {
						projector.projectTo2D(points[x + 1][y], p2);
						p1.x = p2.x;
						p1.y = p2.y;
					}
				}
			}
		}

		for (int x = 0; x != w; x++) {
			int i;
			for (i = 0; points[x][i] == null && i < h - 1; i++)
				;
			if (i != h - 1) {
				projector.projectTo2D(points[x][i], p1);
			}
			for (int y = i; y != h - 1; y++) {
				if (points[x][y + 1] != null) {
					projector.projectTo2D(points[x][y + 1], p2);
					g.drawLine(p1.x, p1.y, p2.x, p2.y);
					p1.x = p2.x;
					p1.y = p2.y;
				} else {
					for (; points[x][y + 1] == null && y + 1 < h - 1; y++)
						;
					if (y + 1 != h - 1) {
						projector.projectTo2D(points[x][y + 1], p2);
						p1.x = p2.x;
						p1.y = p2.y;
					}
				}
			}
		}
	}

	private void drawSolid(Graphics g) {
		Projector3D projector = (Projector3D) chart().projector();
		Environment3D env = new Environment3D(projector);
		// Fixed light direction used to shade every cell.
		env.setLightVector(new Vector3D(2.0, 0.0, -1.0));

		this.polygons = constructSurface();
		// Composite and stroke are reset to null after the cells so they do not carry over to
		// later drawing.
		Graphics2DFallback.strategy.setComposite(g, style.getComposite());
		Graphics2DFallback.strategy.setStroke(g, style.getStroke());
		SurfaceRectangle[] p = polygons;
		for (int i = 0; i < p.length; i++) {
			if (p[i] != null) {
				p[i].draw(g, env);
			}
		}
		Graphics2DFallback.strategy.setComposite(g, null);
		Graphics2DFallback.strategy.setStroke(g, null);
	}

	// Handling of mouse input

	public Point3D mapToSurfacePoint(Point pt) {
		Projector3D projector = (Projector3D) chart().projector();
		// Builds a ray through the screen point from depth -10 to 10 and tests cells from last
		// drawn to first, so the front-most cell hit wins. The hit is converted back to normalized
		// space, and null means no cell was hit.
		Line3D line = new Line3D(projector.projectBackTo3D(pt, -10.0),
				projector.projectBackTo3D(pt, 10.0));
		SurfaceRectangle[] p = polygons;
		for (int i = p.length - 1; i >= 0; i--) {
			if (p[i] == null) {
				continue;
			}
			SurfaceRectangle poly = p[i];
			Point3D pt3D = poly.intersection(line);
			if (pt3D != null) {
				projector.untransform(pt3D);
				return pt3D;
			}
		}
		return null;
	}

	public Legend.Entry[] createLegendEntries(int legendEntriesCount) {
		// The requested count persists, and createLegendEntries() still caps it at the palette
		// size.
		entriesCount = legendEntriesCount;
		return createLegendEntries();
	}

	public Legend.Entry[] createLegendEntries(int legendEntriesCount,
			String pattern) {
		// The pattern stays in effect for later legends too.
		decimalFormatter.applyPattern(pattern);
		return createLegendEntries(legendEntriesCount);
	}

	public Legend.Entry[] createLegendEntries(String pattern) {
		decimalFormatter.applyPattern(pattern);
		return createLegendEntries();
	}

	public Legend.Entry[] createLegendEntries() {
		if (palette.length < entriesCount) {
			entriesCount = palette.length; // no more entries than palette colors
		}
		// Slot 0 holds the series name and is left null when there is none; slots 1 to
		// entriesCount hold colored boxes, and the last slot holds the max label with no symbol.
		Legend.Entry[] entries = new Legend.Entry[entriesCount + 2];
		double div = 1;
		if (entriesCount > 0) {
			// Spreads the rows over the palette: 128 colors and 8 rows give div 127/7, so row 0
			// uses color 0 and row 7 uses color 127.
			div = (palette.length - 1) / (entriesCount - 1.0);
		}
		if (getName() != null && !getName().equals("")) {
			entries[0] = new Legend.Entry(getName(), null);
		}
		int i = -1;
		for (i = 0; i < entriesCount; i++) {
			symbol = new LegendBoxSymbol(palette[(int) Math.round(div * i)]
					.getBaseColor());
			// Labels step evenly up from min: with min 0, max 8 and 8 rows they read 0.00 to 7.00,
			// and the closing entry below reads 8.00, the max.
			String label = decimalFormatter.format(((max - min) / entriesCount
					* i + min));
			entries[i + 1] = new Legend.Entry(label, symbol);
		}
		if (i >= 0) {
			String label = decimalFormatter
					.format(((max - min) / entriesCount * i + min));
			entries[i + 1] = new Legend.Entry(label, new NullLegendSymbol());
		}
		return entries;
	}

	// range of the mapped z values, used for cell colors and legend labels
	private void calculateMinMax() {
		// If every value is null, min stays positive infinity and max stays negative infinity.
		min = Double.POSITIVE_INFINITY;
		max = Double.NEGATIVE_INFINITY;
		for (int x = 0; x < matrix.resolutionX; x++) {
			for (int y = 0; y < matrix.resolutionY; y++) {
				if (matrix.getValueAt(x, y) == null) {
					continue;
				}
				min = Math.min(min, matrix.getZValueAt(x, y));
				max = Math.max(max, matrix.getZValueAt(x, y));
			}
		}
	}
}

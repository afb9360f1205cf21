/*
 * A named node used for layered layout, holding a position, a fixed flag and lists of source and
 * target cells. Its layer is derived recursively from its targets, with cells that have no targets
 * on layer 0. compareTo ranks cells by their sources on other layers, which sets the order of the
 * sorted arrays and TreeSets it returns. getForce and getBalancePoint estimate a vertical pull
 * from neighbours and step y until that pull balances. Equality is by name only.
 */
package com.caldalia.diagram.util;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.TreeSet;

class Cell implements Comparable<Cell> {
	private String name;

	private double x;

	private double y;

	private boolean fixed = false;

	/**
	 * addSource and addTarget check contains, which uses name equality, so they add no duplicates.
	 * setSources and setTargets copy whatever collection they are given.
	 */
	private ArrayList<Cell> sources = new ArrayList<Cell>();

	private ArrayList<Cell> targets = new ArrayList<Cell>();

	public Cell(String name) {
		super();
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void moveTo(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public boolean isFree() {
		return !fixed;
	}

	public boolean isFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public void setSources(Collection<Cell> sources) {
		this.sources.clear();
		this.sources.addAll(sources);
	}

	/**
	 * Sorts the stored list in place, so the order of later iterations over sources changes too.
	 */
	public Cell[] getSources() {
		Collections.sort(sources);
		return sources.toArray(new Cell[] {});
	}

	/**
	 * With sameLayer true it keeps the sources on this cell's layer, and with false it keeps those
	 * on other layers. The TreeSet orders them by compareTo, and entries that compare as 0
	 * collapse into one.
	 */
	public Cell[] getSources(boolean sameLayer) {
		TreeSet<Cell> sources1 = new TreeSet<Cell>();
		int layer = getLayer();
		for (Cell source : sources) {
			if (sameLayer && layer == source.getLayer()) {
				sources1.add(source);
			} else if ((!sameLayer) && layer != source.getLayer())
				sources1.add(source);
		}
		return sources1.toArray(new Cell[] {});
	}

	public boolean addSource(Cell source) {
		if (!this.sources.contains(source)) {
			boolean ret = sources.add(source);
			return ret;
		} else
			return false;
	}

	public void setTargets(Collection<Cell> targets) {
		this.targets.clear();
		this.targets.addAll(targets);
	}

	public boolean addTarget(Cell target) {
		if (!this.targets.contains(target)) {
			return targets.add(target);
		} else
			return false;
	}

	public Cell[] getTargets() {
		Collections.sort(targets);
		return targets.toArray(new Cell[] {});
	}

	public Cell[] getTargets(boolean sameLayer) {
		TreeSet<Cell> targets1 = new TreeSet<Cell>();
		int layer = getLayer();
		for (Cell target : targets) {
			if (sameLayer && layer == target.getLayer()) {
				targets1.add(target);
			} else if ((!sameLayer) && layer != target.getLayer())
				targets1.add(target);
		}
		return targets1.toArray(new Cell[] {});

	}

	public Cell[] getOpposites(boolean source) {
		if (source) {
			return getSources(false);
		} else
			return getTargets(false);
	}

	/**
	 * The layer is one more than the smallest target layer. For example, with A→B and B→C, where C
	 * has no targets: C=0, B=1, A=2. It is recomputed by walking the targets on every call, and
	 * the recursion ends only if following targets never comes back to a visited cell.
	 */
	public int getLayer() {
		if (targets.size() == 0)
			return 0;
		int minTargetLayer = Integer.MAX_VALUE;
		for (Cell cell : targets) {
			int targetLayer = cell.getLayer();
			if (targetLayer < minTargetLayer)
				minTargetLayer = targetLayer;
		}
		return minTargetLayer + 1;
	}

	/**
	 * For each neighbour, l = d − |dx| is the part of the distance not covered horizontally, and
	 * the neighbour adds l/d·dy. For example, dx=3 and dy=4 give d=5, l=2 and a term of 2/5·4 =
	 * 1.6.
	 */
	public double getForce(boolean isTarget) {
		double force = 0.;
		double x1 = this.x;
		double y1 = this.y;
		Collection<Cell> cells = null;
		if (isTarget)
			cells = targets;
		else
			cells = sources;
		for (Cell cell : cells) {
			double x2 = cell.x;
			double y2 = cell.y;
			double d = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1)
					* (y2 - y1));
			double l = Math.abs(x2 - x1);
			l = d - l;
			// force due to y
			force += l / d * (y2 - y1);
		}
		return force;
	}

	/**
	 * Starting from the current y, the trial y moves one unit toward the sign of the force. It
	 * stops when the force falls below 0.0001 or its sign differs from the starting force. x is
	 * kept, and the cell itself is not moved.
	 */
	public Point2D getBalancePoint(boolean isTarget) {
		double oldForce = getForce(isTarget);
		double force = 0.;
		double tolerance = .0001;
		double x1 = this.x;
		double y1 = this.y;
		while (true) {
			force = 0.;
			for (Cell target : isTarget ? targets : sources) {
				double x2 = target.x;
				double y2 = target.y;
				double d = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1)
						* (y2 - y1));
				double l = Math.abs(x2 - x1);
				l = d - l;
				force += l / d * (y2 - y1);
			}
			if (Math.abs(force) < tolerance)
				break;
			// Stopping at the first sign change leaves the result within one unit step of the
			// balance.
			if (Math.signum(oldForce) != Math.signum(force))
				break;
			if (force > 0)
				y1 += 1.;
			else
				y1 -= 1.;
		}
		return new Point2D.Double(x1, y1);
	}

	/**
	 * Up means a smaller y, and moveDown passes a negated offset.
	 */
	public void moveUp(double yoff) {
		moveTo(x, y - yoff);
	}

	public void moveDown(double yoff) {
		moveUp(-yoff);
	}

	@Override
	public int compareTo(Cell o) {
		if ((o.name.equals("F2") && name.equals("F3"))
				|| (name.equals("F2") && o.name.equals("F3")))
			System.out.println(o.name);
		// Cells with no sources on other layers come first, ordered by name among themselves.
		// Cells with equal source lists are also ordered by name. Otherwise the order is decided
		// by comparing sources recursively.
		if (o == this)
			return 0;
		Cell[] sourceCells = this.getSources(false);
		Cell[] osourceCells = o.getSources(false);
		if (sourceCells.length == 0 && osourceCells.length == 0) {
			return name.compareTo(o.name);
		}
		else if (sourceCells.length == 0 && osourceCells.length > 0)
			return -1;
		else if (osourceCells.length == 0 && sourceCells.length > 0)
			return 1;
		else if (o.sources.equals(sources))
			return name.compareTo(o.name);
		else {
			// for it to be less than me must be less than all its sources
			boolean less = true;
			// less stays true only if none of this cell's sources compares greater than any of the
			// other cell's sources.
			for (Cell source : sourceCells) {
				for (Cell otherSource : osourceCells) {
					if (source.compareTo(otherSource) > 0) {
						less = false;
						break;
					}
				}
			}
			if (less)
				return -1;
			// for it to be greater than me then each of my sources must be less
			// otherwise they may be equal
			boolean greater = true;
			// greater stays true only if none of this cell's sources compares less than any of the
			// other's. If neither less nor greater holds, the names decide.
			for (Cell source : sourceCells) {

				for (Cell otherSource : osourceCells) {
					if (source.compareTo(otherSource) < 0) {
						greater = false;
						break;
					}
				}
			}
			if (greater)
				return 1;
			else
				return name.compareTo(o.name);
		}
	}

	/**
	 * Two cells are equal when their names match. contains on the source and target lists relies
	 * on this.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (!(o instanceof Cell))
			return false;
		Cell other = (Cell) o;
		return other.name.equals(name);
	}

	@Override
	public String toString() {
		return name;
	}

}

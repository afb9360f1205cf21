/*
 * Static numeric helpers for a data-analysis layer that marks absent cells with SYS_MISS_VALUE.
 * The array transforms (abs through sqrt) each build a new array of the same length and write
 * SYS_MISS_VALUE wherever the input is missing, NaN or outside the function's domain. The summary
 * methods (mean, standardDeviation, min, max, z, the regression trio) skip missing entries or
 * nulls instead of failing. rank depends on indexSortDouble for its ordering and overwrites its
 * argument with ranks, while quantile expects its array already sorted ascending. The collection
 * methods build frequency and percentage tables, either flat or split by a parallel group
 * collection, and nothing is shared between calls.
 */
package com.caldalia.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Implementing Constants is what lets SYS_MISS_VALUE be used unqualified throughout.
 */
public class Statistics implements Constants {

	/**
	 * Every element-wise method follows this shape: the input is only read, and each output slot
	 * is either the function's value or SYS_MISS_VALUE, so missing and NaN both come out as the
	 * single missing marker.
	 */
	public static double[] abs(double[] values) {
		double[] nvs = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && !Double.isNaN(values[i])) {
				nvs[i] = Math.abs(values[i]);
			} else {
				nvs[i] = SYS_MISS_VALUE;
			}
		}
		return nvs;
	}
	
	public static double[] acos(double[] values) {
		double[] nvs = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			// acos is only defined on [-1, 1], so 1.5 becomes SYS_MISS_VALUE here instead of the
			// NaN that Math.acos would return.
			if (values[i] != SYS_MISS_VALUE && !Double.isNaN(values[i]) &&
				Math.abs(values[i]) <= 1) {
				nvs[i] = Math.acos(values[i]);
			} else {
				nvs[i] = SYS_MISS_VALUE;
			}
		}
		return nvs;
	}
	
	public static double[] asin(double[] values) {
		double[] nvs = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			// Same domain guard as acos: |value| must be at most 1.
			if (values[i] != SYS_MISS_VALUE && !Double.isNaN(values[i]) &&
				Math.abs(values[i]) <= 1) {
				nvs[i] = Math.asin(values[i]);
			} else {
				nvs[i] = SYS_MISS_VALUE;
			}
		}
		return nvs;
	}
	
	public static double[] atan(double[] values) {
		double[] nvs = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && !Double.isNaN(values[i])) {
				nvs[i] = Math.atan(values[i]);
			} else {
				nvs[i] = SYS_MISS_VALUE;
			}
		}
		return nvs;
	}
	
	public static double[] ceil(double[] values) {
		double[] nvs = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && !Double.isNaN(values[i])) {
				nvs[i] = Math.ceil(values[i]);
			} else {
				nvs[i] = SYS_MISS_VALUE;
			}
		}
		return nvs;
	}
	
	/**
	 * Centers the valid values on their own mean, for example {1, 3, missing} gives mean 2 and
	 * result {-1, 1, missing}.
	 */
	public static double[] cent(double[] values) {
		double[] nvs = new double[values.length];
		double cent;
		double sum = 0.0;
		int rows = 0;
		for (int i = 0; i < values.length; i++) {
			// Pre-filling with the missing marker means the early return below yields an
			// all-missing array when nothing is valid.
			nvs[i] = SYS_MISS_VALUE;
			if (values[i] != SYS_MISS_VALUE && !Double.isNaN(values[i])) {
				sum = sum + values[i];
				rows++;
			}
		}
		// With no valid entries there is no mean to subtract, which also avoids dividing by zero.
		if (rows == 0) {
			return nvs;
		}
		cent = sum / rows;
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && !Double.isNaN(values[i])) {
				nvs[i] = values[i] - cent;
			}
		}
		return nvs;
	}
	
	public static double[] cos(double[] values) {
		double[] nvs = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && !Double.isNaN(values[i])) {
				nvs[i] = Math.cos(values[i]);
			} else {
				nvs[i] = SYS_MISS_VALUE;
			}
		}
		return nvs;
	}
	
	/**
	 * Large inputs are not guarded, so an overflow yields Infinity rather than SYS_MISS_VALUE.
	 */
	public static double[] exp(double[] values) {
		double[] nvs = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && !Double.isNaN(values[i])) {
				nvs[i] = Math.exp(values[i]);
			} else {
				nvs[i] = SYS_MISS_VALUE;
			}
		}
		return nvs;
	}
	
	public static double[] floor(double[] values) {
		double[] nvs = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && !Double.isNaN(values[i])) {
				nvs[i] = Math.floor(values[i]);
			} else {
				nvs[i] = SYS_MISS_VALUE;
			}
		}
		return nvs;
	}
	
	/**
	 * The int cast truncates toward zero, so -2.7 becomes -2 and 2.7 becomes 2; by Java's
	 * narrowing rule, values beyond the int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
	 */
	public static double[] integer(double[] values) {
		double[] nvs = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && !Double.isNaN(values[i])) {
				nvs[i] = (int)values[i];
			} else {
				nvs[i] = SYS_MISS_VALUE;
			}
		}
		return nvs;
	}

	/**
	 * Math.signum returns -1.0, 0.0 or 1.0, and a negative zero input stays -0.0.
	 */
	public static double[] sign(double[] values) {
		double[] nvs = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && !Double.isNaN(values[i])) {
				nvs[i] = Math.signum(values[i]);
			} else {
				nvs[i] = SYS_MISS_VALUE;
			}
		}
		return nvs;
	}

	/**
	 * Only strictly positive inputs have a logarithm; zero and negatives become missing rather
	 * than -Infinity or NaN.
	 */
	public static double[] log(double[] values) {
		double[] nvs = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && values[i] > 0 && !Double.isNaN(values[i])) {
				nvs[i] = Math.log(values[i]);
			} else {
				nvs[i] = SYS_MISS_VALUE;
			}
		}
		return nvs;
	}
	
	/**
	 * Same positivity guard as log.
	 */
	public static double[] log10(double[] values) {
		double[] nvs = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && values[i] > 0 && !Double.isNaN(values[i])) {
				nvs[i] = Math.log10(values[i]);
			} else {
				nvs[i] = SYS_MISS_VALUE;
			}
		}
		return nvs;
	}

	public static double[] sin(double[] values) {
		double[] nvs = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && !Double.isNaN(values[i])) {
				nvs[i] = Math.sin(values[i]);
			} else {
				nvs[i] = SYS_MISS_VALUE;
			}
		}
		return nvs;
	}
	
	public static double[] tan(double[] values) {
		double[] nvs = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && !Double.isNaN(values[i])) {
				nvs[i] = Math.tan(values[i]);
			} else {
				nvs[i] = SYS_MISS_VALUE;
			}
		}
		return nvs;
	}

	/**
	 * Zero is allowed here (sqrt(0) = 0), unlike log; negatives become missing.
	 */
	public static double[] sqrt(double[] values) {
		double[] nvs = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && values[i] >= 0 && !Double.isNaN(values[i])) {
				nvs[i] = Math.sqrt(values[i]);
			} else {
				nvs[i] = SYS_MISS_VALUE;
			}
		}
		return nvs;
	}
	
	/**
	 * Replaces each entry of values in place with its 1-based rank, giving tied entries the
	 * average of their positions. It returns the tie correction sum of t*(t*t-1) over tie groups
	 * of size t. Example: {5, 3, 5} becomes {2.5, 1, 2.5} and the return is 2*(4-1) = 6. Missing
	 * markers are ranked like any other number.
	 */
	public static double rank(double[] values) {
		double dReturn = 0;
		
		// indices lists positions of values in ascending value order; values itself is not
		// reordered.
		int[] indices = Statistics.indexSortDouble(values);
		int i1 = 0;
		while(i1 < values.length) {
			int i2 = i1;
			// Extends i2 past every entry equal to the one at i1, so [i1, i2) is one tie group.
			// The comparison sees only original values because ranks are written only to positions
			// already scanned.
			do {
				i2++;
			} while(i2 < values.length && (values[indices[i2]] == values[indices[i1]]));
			
			//ties
			if ((i2 - i1) > 1) {
				// Groups of one add nothing, since t*(t*t-1) is zero for t = 1.
				dReturn += ((double)(i2 - i1)) * (((double)(i2 - i1)) * ((double)(i2 - i1)) - 1.0);
			}
			
			// The group covers sorted positions i1+1 through i2 (1-based), whose average is
			// (i1+1+i2)/2; for i1 = 1 and i2 = 3 that is 2.5.
			double dt = 0.5 * (i1 + i2 + 1);
			do {
				values[indices[i1++]] = dt;
			}while(i1 < i2);
			
			i1 = i2;
		}
		
		return dReturn;
	}

	/**
	 * Standardizes each non-missing value as (value - mean) / std, using the population deviation.
	 * For {1, 3}, mean 2 and std 1 give {-1, 1}. It returns null when every entry is missing or
	 * all valid entries are equal.
	 */
	public static double[] z(double[] values) {
		double[] zvalues;
		double mean = 0.0;
		int counts = 0;
		for (int row = 0; row < values.length; row++) {
			// Only the SYS_MISS_VALUE marker is skipped here; a NaN entry is counted and makes the
			// mean NaN.
			if (values[row] != SYS_MISS_VALUE) {
				mean = mean + values[row];
				counts++;
			}
		}
		if (counts == 0) {
			return null;
		} else {
			mean = mean / counts;
		}
		
		// standardDeviation recomputes the same mean internally and divides by the count, not
		// count-1.
		double std = standardDeviation(values);
		if (std == 0) {
			return null;
		}
		
		zvalues = new double[values.length];
		for (int row = 0; row < values.length; row++) {
			if (values[row] != SYS_MISS_VALUE) {
				zvalues[row] = (values[row] - mean) / std;
			} else {
				zvalues[row] = SYS_MISS_VALUE;
			}
		}
		return zvalues;
	}

	/**
	 * Returns a permutation of 0..n-1 listing the positions of values in ascending order, leaving
	 * values untouched. It uses an iterative quicksort with median-of-three pivots and explicit
	 * range stacks, and finishes short ranges by insertion sort. Ties come out in no guaranteed
	 * order.
	 */
	public static int[] indexSortDouble(double[] values) {

		// il and iu form a stack of pending [low, high] ranges, with m as its height.
		int[] il = new int[29];
		int[] iu = new int[29];
		// Starts as the identity permutation; only this array is rearranged.
		int[] indexes = new int[values.length];
		int m = 0;
		int j = values.length - 1;
		int i = 0;
		int k;
		for (k = 0; k < values.length; k++) {
			indexes[k] = k;
		}

		while (j > i) {
			// The insertion loop lowers k without a bound check and stops only on a value no
			// larger than t. That holds for i != 0, because partitioning has left only values no
			// larger than this range to its left, so the range starting at 0 is always partitioned
			// first.
			if (j - i <= 10 && i != 0) {
				for (; i < j; i++) {
					int t = indexes[i + 1];
					if (values[indexes[i]] > values[t]) {
						k = i;
						do {
							indexes[k + 1] = indexes[k];
							k--;
						} while (values[t] < values[indexes[k]]);
						indexes[k + 1] = t;
					}
				}

			} else {
				// Partitioning step: k scans up from i and l scans down from j around pivot value
				// t.
				k = i;
				int l = j;
				int ij = (i + j) / 2;
				int t = indexes[ij];
				// These swaps order the entries at i, ij and j so values[i] <= t <= values[j]. The
				// two ends then stop the unguarded --l and k++ scans before they leave the range.
				if (values[indexes[i]] > values[t]) {
					indexes[ij] = indexes[i];
					indexes[i] = t;
					t = indexes[ij];
				}

				if (values[indexes[j]] < values[t]) {
					indexes[ij] = indexes[j];
					indexes[j] = t;
					t = indexes[ij];
					if (values[indexes[i]] > values[t]) {
						indexes[ij] = indexes[i];
						indexes[i] = t;
						t = indexes[ij];
					}
				}
				// Each pass finds an l with value <= t and a k with value >= t and swaps them
				// while k <= l. When they cross, [i, l] holds values <= t and [k, j] values >= t.
				while (true) {
					while (values[indexes[--l]] > values[t])
						;
					int tt = indexes[l];
					do {
						k++;
					} while (values[indexes[k]] < values[t]);
					if (k <= l) {
						indexes[l] = indexes[k];
						indexes[k] = tt;
						continue;
					}
					break;
				}
				if (k > l) {
					// The larger side is pushed and the loop continues on the smaller side, which
					// keeps the pending-range stack shallow.
					if (l - i > j - k) {
						il[m] = i;
						iu[m] = l;
						i = k;
					} else {
						il[m] = k;
						iu[m] = j;
						j = l;
					}
					m++;
				}
			}
		}

		// Drains the stack: each popped range is partitioned the same way, pushing further ranges
		// as needed, until it is small enough for insertion sort.
		while (m > 0) {
			m--;
			i = il[m];
			for (j = iu[m]; j > i;) {
				if (j - i <= 10 && i != 0) {
					for (; i < j; i++) {
						int t = indexes[i + 1];
						if (values[indexes[i]] > values[t]) {
							k = i;
							do {
								indexes[k + 1] = indexes[k];
								k--;
							} while (values[t] < values[indexes[k]]);
							indexes[k + 1] = t;
						}
					}

					// The range is fully sorted, so the next stacked range is popped.
					break;
				}
				k = i;
				int l = j;
				int ij = (i + j) / 2;
				int t = indexes[ij];
				if (values[indexes[i]] > values[t]) {
					indexes[ij] = indexes[i];
					indexes[i] = t;
					t = indexes[ij];
				}
				if (values[indexes[j]] < values[t]) {
					indexes[ij] = indexes[j];
					indexes[j] = t;
					t = indexes[ij];
					if (values[indexes[i]] > values[t]) {
						indexes[ij] = indexes[i];
						indexes[i] = t;
						t = indexes[ij];
					}
				}
				while (true) {
					while (values[indexes[--l]] > values[t])
						;
					int tt = indexes[l];
					do {
						k++;
					} while (values[indexes[k]] < values[t]);
					if (k <= l) {
						indexes[l] = indexes[k];
						indexes[k] = tt;
						continue;
					}
					break;
				}
				if (k > l) {
					if (l - i > j - k) {
						il[m] = i;
						iu[m] = l;
						i = k;
					} else {
						il[m] = k;
						iu[m] = j;
						j = l;
					}
					m++;
				}
			}

		}

		return indexes;
	}

	/**
	 * Returns -Double.MAX_VALUE when no entry qualifies, for an empty or all-missing array. NaN
	 * never compares greater, so NaN entries are effectively ignored.
	 */
	public static double max(double[] values) {
		double max = -Double.MAX_VALUE;
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && values[i] > max) {
				max = values[i];
			}
		}
		return max;
	}

	/**
	 * Mirror of max: returns Double.MAX_VALUE when nothing qualifies.
	 */
	public static double min(double[] values) {
		double min = Double.MAX_VALUE;
		for (int i = 0; i < values.length; i++) {
			if (values[i] != SYS_MISS_VALUE && values[i] < min) {
				min = values[i];
			}
		}
		return min;
	}

	/**
	 * Adds every element as is, so a SYS_MISS_VALUE or NaN entry enters the total.
	 */
	public static double sum(double[] values) {
		double sum = 0.0D;
		for (double value : values) {
			sum += value;
		}
		return sum;
	}

	/**
	 * Row-wise sums that skip missing and NaN cells. A row with no valid cell yields
	 * SYS_MISS_VALUE, not 0; for example {{1, 2}, {missing}} gives {3, missing}.
	 */
	public static double[] sum(double [][]values){
		double nvs[] = new double[values.length];
		
		for (int i = 0; i < values.length; i++){
			double sum = 0;
			int rows = 0;
			for (int j = 0; j < values[i].length; j++) {
				if (values[i][j] != SYS_MISS_VALUE && !Double.isNaN(values[i][j])) {
					sum = sum + values[i][j];
					rows++;
				}
			}
			
			if (rows > 0) {
				nvs[i] = sum;
			}else{
				nvs[i] = SYS_MISS_VALUE;
			}
		}

		return nvs;
	}
	
	/**
	 * Averages the entries that are not SYS_MISS_VALUE, returning SYS_MISS_VALUE when none remain;
	 * a NaN entry is included and makes the result NaN.
	 */
	public static double mean(double[] values) {
		double mean = 0.0D;
		int count = 0;
		for (int index = 0; index < values.length; index++) {
			if (values[index] != SYS_MISS_VALUE) {
				mean += values[index];
				count++;
			}
		}
		if (count > 0) {
			mean /= count;
		} else {
			mean = SYS_MISS_VALUE;
		}
		return mean;
	}
	
	/**
	 * Averages only elements that are Number instances other than SYS_MISS_VALUE. Nulls and
	 * non-numbers are skipped, and SYS_MISS_VALUE is returned when nothing qualifies.
	 */
	public static double mean(Collection<? extends Object> values) {
		double mean = 0.0D;
		double value = SYS_MISS_VALUE;
		Iterator<?> iterator = values.iterator();
		int count = 0;
		
		for (Iterator<?> iter = iterator; iterator.hasNext();) {
			Object obj = iter.next();
			
			if (obj != null && obj instanceof Number) {
				value = ((Number)obj).doubleValue();
				if (value != SYS_MISS_VALUE) {
					mean += value;
					count++;
				}
			}
			
		}
		if (count > 0) {
			mean /= count;
		} else {
			mean = SYS_MISS_VALUE;
		}
		return mean;
	}

	/**
	 * Population standard deviation, dividing by n, over the numeric non-missing elements. {2, 4}
	 * has mean 3, squared deviations 1 + 1 = 2, and sqrt(2/2) = 1. Unlike z's null return, an
	 * empty input gives 0.
	 */
	public static double standardDeviation(Collection<? extends Object> values) {
		ArrayList<Double> doubleValues = new ArrayList<Double>();
		Iterator<? extends Object> iter = values.iterator();
		// The loop runs size() times and pulls one element from the iterator per step.
		for (int i = 0; i < values.size(); i++) {
			Object value = iter.next();
			if (value != null && value instanceof Number) {
				double v = ((Number) value).doubleValue();
				if (v != SYS_MISS_VALUE) {
					doubleValues.add(v);
				}
			}
		}
		if (doubleValues.size() == 0) {
			return 0;
		}

		double mean = 0;
		double sum = 0;
		for (double value : doubleValues) {
			sum += value;
		}
		mean = sum / doubleValues.size();

		double std = 0;
		for (double value : doubleValues) {
			std += Math.pow(value - mean, 2);
		}

		std = Math.sqrt(std / doubleValues.size());

		return std;
	}
	
	/**
	 * Population standard deviation over the entries that are not SYS_MISS_VALUE, using
	 * mean(values) as the center.
	 */
	public static double standardDeviation(double[] values) {
		double std = 0.0;
		double mean = mean(values);
		int count = 0;
		for (int index = 0; index < values.length; index++) {
			if (values[index] != SYS_MISS_VALUE) {
				std += (values[index] - mean) * (values[index] - mean);
				count++;
			}
		}
		// When every entry is missing, count is 0 and this is sqrt(0/0), so the result is NaN.
		std = Math.sqrt(std / count);
		return std;
	}

	/**
	 * Normal density at x: exp(-(x-mean)^2 / (2*std^2)) / (sqrt(2*pi)*std). At x = mean with std =
	 * 1 it is about 0.3989; std must be non-zero.
	 */
	public static double normalDistribution(double x, double mean, double std) {
		return Math.exp(-(x - mean) * (x - mean) / (2 * std * std))
				/ (Math.sqrt(2 * Math.PI) * std);
	}

	/**
	 * c2 holds the expected counts; each term is (observed-expected)^2/expected. Example: observed
	 * 10 and expected 8 give 4/8 = 0.5. Pairs with a null element are skipped.
	 */
	public static double chiSquare(Collection<Double> c1, Collection<Double> c2) {
		// The two iterators are advanced together, so elements are paired by position, which only
		// makes sense for equal sizes.
		if (c1.size() != c2.size()) {
			throw new IllegalArgumentException(
					"The size of values is not same.");
		}

		double chi = 0;

		Iterator<Double> it1 = c1.iterator();
		Iterator<Double> it2 = c2.iterator();
		while (it1.hasNext()) {
			Double v1 = it1.next();
			Double v2 = it2.next();
			if (v1 == null || v2 == null) {
				continue;
			}

			chi += ((v2 - v1) * (v2 - v1)) / (v2);
		}

		return chi;
	}

	/**
	 * Distinct values in natural order, so the elements must be mutually Comparable for TreeSet to
	 * accept them; duplicates collapse into one entry.
	 */
	public static TreeSet<Object> getCategories(Collection<Object> values) {
		TreeSet<Object> categories = new TreeSet<Object>();
		Iterator<Object> it = values.iterator();
		while (it.hasNext()) {
			categories.add(it.next());
		}

		return categories;
	}

	/**
	 * Counts occurrences of each distinct element (by equals/hashCode), so {a, b, a} gives a=2,
	 * b=1; HashMap also lets null be counted as a key.
	 */
	public static Map<Object, Integer> getFrequencies(Collection<? extends Object> values) {
		Map<Object, Integer> map = new HashMap<Object, Integer>();
		for (Iterator<?> iterator = values.iterator(); iterator.hasNext();) {
			Object value = iterator.next();
			Integer frequency = map.get(value);
			if (frequency != null) {
				map.put(value, Integer.valueOf(frequency.intValue() + 1));
			} else {
				map.put(value, Integer.valueOf(1));
			}
		}

		return map;
	}

	/**
	 * Maps each distinct element to its share of the whole collection as a fraction in [0, 1], not
	 * a percent: {a, b, a} gives a = 2/3 and b = 1/3. An empty input yields an empty map.
	 */
	public static Map<Object, Double> getPercentages(Collection<? extends Object> value) {
		Map<Object, Integer> map = Statistics.getFrequencies(value);
		Map<Object, Double> percentageMap = new HashMap<Object, Double>();

		Iterator<Object> it = map.keySet().iterator();
		int size = value.size();
		while (it.hasNext()) {
			Object key = it.next();
			double percentage = ((double) map.get(key).intValue() / size);
			percentageMap.put(key, percentage);
		}

		return percentageMap;
	}
	
	/**
	 * Increments the count for value, starting a missing key at 1.
	 */
	private static void addMapValue(Map<Object, Integer> map, Object value) {
		Integer count = map.get(value);
		if (count == null) {
			map.put(value, 1);
		} else {
			map.put(value, count.intValue() + 1);
		}
	}
	
	/**
	 * Builds a group -> (value -> count) table from two collections read in parallel, so the i-th
	 * value belongs to the i-th group. Every group gets an entry for every distinct value,
	 * including zero counts. Example: values {x, y, x} with groups {g1, g1, g2} give g1 = {x=1,
	 * y=1} and g2 = {x=1, y=0}.
	 */
	public static Map<Object, Map<Object, Integer>> getGroupFrequencies(Collection<? extends Object> values,
			Collection<? extends Object> groups) {
		if (values.size() != groups.size()) {
			throw new IllegalArgumentException(
					"The size of value and group are not same.");
		}
		
		// getFrequencies is used only for its key set; the counts are reset to 0 next so each
		// group starts with all values present.
		Map<Object, Integer> zeroMap = getFrequencies(values);
		Iterator<Object> zeroIterator = zeroMap.keySet().iterator();
		while (zeroIterator.hasNext()) {
			Object key = zeroIterator.next();
			zeroMap.put(key, 0); //Initialize all the value to zero count
		}
		
		Map<Object, Map<Object, Integer>> map = new HashMap<Object, Map<Object,Integer>>();
		for (Iterator<?> it=groups.iterator(); it.hasNext();) {
			Map<Object, Integer> childMap = new HashMap<Object, Integer>();
			// Each group gets its own copy, so counting in one group never touches another. A
			// repeated group key replaces its map with a fresh zeroed one, which is harmless
			// because counting starts only after this loop.
			childMap.putAll(zeroMap);
			
			map.put(it.next(), childMap);
		}
		
		Iterator<?> valueIterator = values.iterator();
		Iterator<?> groupIterator = groups.iterator();
		while (valueIterator.hasNext()){
			Object currentValue = valueIterator.next();
			Object currentGroup = groupIterator.next();
			
			// Every group key was registered above, so this lookup finds a map.
			Map<Object, Integer> childMap = map.get(currentGroup);
			
			addMapValue(childMap, currentValue);
		}

		return map;
	}
	
	

	/**
	 * Turns getGroupFrequencies' counts into fractions. The denominator is the total number of
	 * values, not the group's size, so cells across all groups sum to 1; in the example above,
	 * g1's x becomes 1/3.
	 */
	public static Map<Object, Map<Object, Double>> getGroupPercentages(Collection<? extends Object> value,
			Collection<? extends Object> group) {
		Map<Object, Map<Object, Integer>> map = getGroupFrequencies(value, group);
		Map<Object, Map<Object, Double>> percentageMap = new HashMap<Object, Map<Object,Double>>();

		Iterator<Map<Object, Integer>> groupIterator = map.values().iterator(); 
		// values() and keySet() of the same unmodified HashMap iterate in the same order, which
		// keeps each child map paired with its own group key.
		Iterator<Object> keyIterator = map.keySet().iterator();
		while (groupIterator.hasNext()) {
			Map<Object, Integer> childMap = groupIterator.next();
			Iterator<Object> childIterator =childMap.keySet().iterator();
			Map<Object, Double> percentageChildMap = new HashMap<Object, Double>();
			while (childIterator.hasNext()) {
				Object childKey = childIterator.next();
				double percentage = ((double)childMap.get(childKey).intValue()/value.size());
				percentageChildMap.put(childKey, percentage);
			}
			
			percentageMap.put(keyIterator.next(), percentageChildMap);
		}

		return percentageMap;
	}

	/**
	 * Smallest non-null, non-missing value across all inner collections, or Double.MAX_VALUE if
	 * there is none.
	 */
	public static double min(Collection<? extends Collection<Double>> values) {
		double min = Double.MAX_VALUE;
		for (Iterator<? extends Collection<Double>> iterator = values.iterator(); iterator.hasNext();) {
			for (Iterator<Double> iter = iterator.next().iterator(); iter.hasNext();) {
				Double v = iter.next();
				if (v != null && v.doubleValue() != SYS_MISS_VALUE) {
					min = Math.min(min, v);
				}
			}
		}
		
		return min;
	}

	/**
	 * Largest non-null, non-missing value across all inner collections, or -Double.MAX_VALUE if
	 * there is none.
	 */
	public static double max(Collection<? extends Collection<Double>> values) {
		double max = -Double.MAX_VALUE;
		for (Iterator<? extends Collection<Double>> iterator = values.iterator(); iterator.hasNext();) {
			Collection<Double> collection = iterator.next();
			for (Iterator<Double> iter = collection.iterator(); iter.hasNext();) {
				Double v = iter.next();
				if (v != null && v.doubleValue() != SYS_MISS_VALUE) {
					max = Math.max(max, v);
				}
			}
		}
		
		return max;
	}
	
	/**
	 * Least-squares slope of y on x, Sxy/Sxx, over rows where neither x nor y equals the given
	 * missing value. For x {1, 2, 3} and y {2, 4, 6}, Sxy = 4 and Sxx = 2, so beta = 2. y must be
	 * at least as long as x, because only x.length sets the row count.
	 */
	public static double bivariateRegressionBeta(double[] x, double[] y, double missing) {
		double beta = 0.0D;
		double xsum_square = 0.0D;
		double ysum_square = 0.0D;
		double xy_product = 0.0D;
		double xx = 0.0D;
		double yy = 0.0D;
		int total_case = 0;
		int row = x.length;
		
		// First pass: the means use only complete rows, so both means come from the same cases.
		for (int i = 0; i < row; i++) {
			if (x[i] == missing || y[i] == missing)
				continue;
			
			total_case++;
			xx += x[i];
			yy += y[i];
		}
		// With no complete rows both means fall back to 0 rather than dividing by zero.
		xx = total_case == 0 ? xx = 0.0D : xx / total_case;
		yy = total_case == 0 ? yy = 0.0D : yy /total_case;
		
		// Second pass accumulates centered cross-products and squared deviations around those
		// means.
		for (int i = 0; i < row; i++) {
			if (x[i] == missing || y[i] == missing) {
				continue;
			}else {
				double xxx = x[i] - xx;
				double yyy = y[i] - yy;
				xy_product += xxx * yyy;
				xsum_square += Math.pow(xxx, 2.0D);
				ysum_square += Math.pow(yyy, 2.0D);				
			}
		}
		
		// If x or y has no spread (Sxx or Syy is 0), the slope is reported as 0.
		if ((xsum_square == 0.0D) || (ysum_square == 0.0D))
			beta = 0.0D;
		else {
			beta = xy_product / xsum_square;
		}
			
		return beta;
	}
	
	/**
	 * Intercept mean(y) - beta*mean(x) from the same least-squares fit as bivariateRegressionBeta;
	 * for x {1, 2, 3} and y {2, 4, 6} it is 4 - 2*2 = 0.
	 */
	public static double bivariateRegressionAlpha(double[] x, double[] y, double missing) {
		double beta = 0.0D;
		double alpha = 0.0D;
		
		double xsum_square = 0.0D;
		double ysum_square = 0.0D;
		double xy_product = 0.0D;
		double xx = 0.0D;
		double yy = 0.0D;
		int total_case = 0;
		int row = x.length;
		for (int i = 0; i < row; i++) {
			if (x[i] == missing || y[i] == missing)
				continue;
			total_case++;
			xx += x[i];
			yy += y[i];
		}
		xx = total_case == 0 ? xx = 0.0D : xx / total_case;
		yy = total_case == 0 ? yy = 0.0D : yy / total_case;
		for (int i = 0; i < row; i++) {
			if (x[i] == missing || y[i] == missing) {
				continue;
			}
			double xxx = x[i] - xx;
			double yyy = y[i] - yy;
			xy_product += xxx * yyy;
			xsum_square += Math.pow(xxx, 2.0D);
			ysum_square += Math.pow(yyy, 2.0D);
		}
		
		// With no spread in x or y the fitted line is flat, so the intercept is just the mean of
		// y.
		if ((xsum_square == 0.0D) || (ysum_square == 0.0D)) {
			beta = 0.0D;
			alpha = yy;
		}else {
			beta = xy_product / xsum_square;
			alpha = yy - beta * xx;					
		}
		return alpha;
	}
	
	/**
	 * Coefficient of determination Sxy^2 / (Sxx*Syy), the squared correlation in [0, 1]. For x {1,
	 * 2, 3} and y {2, 4, 6} that is 16 / (2*8) = 1.
	 */
	public static double bivariateRegressionSquare(double[] x, double[] y, double missing) {
		double square = 0.0D;
		double xsum_square = 0.0D;
		double ysum_square = 0.0D;
		double xy_product = 0.0D;
		double xx = 0.0D;
		double yy = 0.0D;
		int total_case = 0;
		int row = x.length;
		for (int i = 0; i < row; i++) {
			if (x[i] == missing || y[i] == missing)
				continue;
			total_case++;
			xx += x[i];
			yy += y[i];
		}
		xx = total_case == 0 ? xx = 0.0D : xx / total_case;
		yy = total_case == 0 ? yy = 0.0D : yy / total_case;
		for (int i = 0; i < row; i++) {
			if (x[i] == missing || y[i] == missing)
				continue;
			double xxx = x[i] - xx;
			double yyy = y[i] - yy;
			xy_product += xxx * yyy;
			xsum_square += Math.pow(xxx, 2.0D);
			ysum_square += Math.pow(yyy, 2.0D);
		}
		// Zero spread in either variable gives 0 instead of a 0/0 division.
		if ((xsum_square == 0.0D) || (ysum_square == 0.0D)) {
			square = 0.0D;
		} else
			square = xy_product * xy_product / (xsum_square * ysum_square);

		return square;
	}
	
	/**
	 * Collection form of the intercept: a pair is skipped when either element is null instead of
	 * when it matches a missing value, and unequal sizes are rejected up front.
	 */
	public static double bivariateRegressionAlpha(Collection<Double> x, Collection<Double> y) {
		if (x.size() != y.size()) {
			throw new IllegalArgumentException("The length of x and y are different.");
		}
		
		double beta = 0.0D;
		double alpha = 0.0D;
		
		double xsum_square = 0.0D;
		double ysum_square = 0.0D;
		double xy_product = 0.0D;
		double xSum = 0.0D; //x-axis summation
		double ySum = 0.0D; //y-axis summation
		int completeRow = 0;
		
		Iterator<Double> xIterator = x.iterator();
		Iterator<Double> yIterator = y.iterator();
		while (xIterator.hasNext()) {
			Double xObject = xIterator.next();
			Double yObject = yIterator.next();
			
			// Null marks a missing cell here; a SYS_MISS_VALUE element is not skipped and enters
			// the sums.
			if (xObject == null || yObject == null) {
				continue;
			}
			
			double xValue = xObject.doubleValue();
			double yValue = yObject.doubleValue();
			
			xSum += xValue;
			ySum += yValue;
			completeRow++;
		}
		
		double xMean = 0.0D; //x-axis mean
		double yMean = 0.0D; //y-axis mean
		
		xMean = completeRow == 0 ? xMean = 0.0D : xSum / completeRow;
		yMean = completeRow == 0 ? yMean = 0.0D : ySum / completeRow;
		
		// Fresh iterators restart both collections for the second pass.
		xIterator = x.iterator();
		yIterator = y.iterator();
		while (xIterator.hasNext()) {
			Object xObject = xIterator.next();
			Object yObject = yIterator.next();
			
			if (xObject == null || yObject == null) {
				continue;
			}
			
			double xValue = ((Double)xObject).doubleValue();
			double yValue = ((Double)yObject).doubleValue();
			
			double xxx = xValue - xMean;
			double yyy = yValue - yMean;
			xy_product += xxx * yyy;
			xsum_square += Math.pow(xxx, 2.0D);
			ysum_square += Math.pow(yyy, 2.0D);
		}
		
		if (xsum_square == 0.0D || ysum_square == 0.0D) {
			beta = 0.0D;
			alpha = yMean;
		}else {
			beta = xy_product / xsum_square;
			alpha = yMean - beta * xMean;
		}
		
		return alpha;
	}
	
	/**
	 * Collection form of the slope Sxy/Sxx, pairing elements by position and skipping pairs with a
	 * null.
	 */
	public static double bivariateRegressionBeta(Collection<Double> x, Collection<Double> y) {
		if (x.size() != y.size()) {
			throw new IllegalArgumentException("The length of x and y are different.");
		}
		
		double beta = 0.0D;
		double xsum_square = 0.0D;
		double ysum_square = 0.0D;
		double xy_product = 0.0D;
		double xSum = 0.0D; //x-axis summation
		double ySum = 0.0D; //y-axis summation
		int completeRow = 0;
		
		Iterator<Double> xIterator = x.iterator();
		Iterator<Double> yIterator = y.iterator();
		while (xIterator.hasNext()) {
			Double xObject = xIterator.next();
			Double yObject = yIterator.next();
			
			if (xObject == null || yObject == null) {
				continue;
			}
			
			double xValue = xObject.doubleValue();
			double yValue = yObject.doubleValue();
			
			xSum += xValue;
			ySum += yValue;
			completeRow++;
		}
		
		double xMean = 0.0D; //x-axis mean
		double yMean = 0.0D; //y-axis mean
		
		xMean = completeRow == 0 ? xMean = 0.0D : xSum / completeRow;
		yMean = completeRow == 0 ? yMean = 0.0D : ySum / completeRow;
		
		xIterator = x.iterator();
		yIterator = y.iterator();
		while (xIterator.hasNext()) {
			Object xObject = xIterator.next();
			Object yObject = yIterator.next();
			
			if (xObject == null || yObject == null) {
				continue;
			}
			
			double xValue = ((Double)xObject).doubleValue();
			double yValue = ((Double)yObject).doubleValue();
			
			double xxx = xValue - xMean;
			double yyy = yValue - yMean;
			xy_product += xxx * yyy;
			xsum_square += Math.pow(xxx, 2.0D);
			ysum_square += Math.pow(yyy, 2.0D);
		}
		
		// Zero spread in x or y gives a slope of 0.
		if (xsum_square == 0.0D || ysum_square == 0.0D) {
			beta = 0.0D;
		}else {
			beta = xy_product / xsum_square;
		}
		
		return beta;
	}
	
	/**
	 * Collection form of the squared correlation, with the same null-pair skipping and size check.
	 */
	public static double bivariateRegressionSquare(Collection<Double> x, Collection<Double> y) {
		double square = 0.0D;
		if (x.size() != y.size()) {
			throw new IllegalArgumentException("The length of x and y are different.");
		}
		
		double xsum_square = 0.0D;
		double ysum_square = 0.0D;
		double xy_product = 0.0D;
		double xSum = 0.0D; //x-axis summation
		double ySum = 0.0D; //y-axis summation
		int completeRow = 0;
		
		Iterator<Double> xIterator = x.iterator();
		Iterator<Double> yIterator = y.iterator();
		while (xIterator.hasNext()) {
			Double xObject = xIterator.next();
			Double yObject = yIterator.next();
			
			if (xObject == null || yObject == null) {
				continue;
			}
			
			double xValue = xObject.doubleValue();
			double yValue = yObject.doubleValue();
			
			xSum += xValue;
			ySum += yValue;
			completeRow++;
		}
		
		double xMean = 0.0D; //x-axis mean
		double yMean = 0.0D; //y-axis mean
		
		xMean = completeRow == 0 ? xMean = 0.0D : xSum / completeRow;
		yMean = completeRow == 0 ? yMean = 0.0D : ySum / completeRow;
		
		xIterator = x.iterator();
		yIterator = y.iterator();
		while (xIterator.hasNext()) {
			Object xObject = xIterator.next();
			Object yObject = yIterator.next();
			
			if (xObject == null || yObject == null) {
				continue;
			}
			
			double xValue = ((Double)xObject).doubleValue();
			double yValue = ((Double)yObject).doubleValue();
			
			double xxx = xValue - xMean;
			double yyy = yValue - yMean;
			xy_product += xxx * yyy;
			xsum_square += Math.pow(xxx, 2.0D);
			ysum_square += Math.pow(yyy, 2.0D);
		}
		
		if (xsum_square == 0.0D || ysum_square == 0.0D) {
			square = 0.0D;
		}else {
			square = xy_product * xy_product / (xsum_square *ysum_square);
		}
		
		return square;
	}
	
	/**
	 * <h3>quantile</h3>
	 * <p>Vector percentile</p>
	 * @param values the sorted value
	 * @param quantile the percentile to compute
	 * @return percentile of values at quantile
	 */
	public static double quantile(Double[] values, double quantile) {
		// Linear interpolation between the two order statistics around quantile*(n-1).
		double retval;
		int length = values.length;
		double partcase;

		// An empty array yields 0.
		if (length <= 0) {
			return 0;
		}

		// A single value is every quantile of itself.
		if (length == 1) {
			return values[0];
		}

		// For {10, 20, 30, 40} and quantile 0.5, caseNumber is 1.5, kase is 1 and partcase is 0.5,
		// so the result is 0.5*20 + 0.5*30 = 25.
		double caseNumber = quantile * (length - 1);
		int kase;

		kase = (int) caseNumber;
		kase = (int) caseNumber;
		// the top quantile has no upper neighbour to interpolate with
		if (kase >= length - 1) {
			return values[length - 1];
		}
		partcase = caseNumber - kase;

		retval = (1 - partcase) * values[kase] + partcase * values[kase + 1];

		return retval;
	}
	
	/**
	* Approximates the inverse of the cumulative normal distribution function.
	* 
	* @param p probability
	* @return inverse of normal distribution
	*/
	public static double gauinv(double p) {
		// a/b are the numerator and denominator coefficients for the central region, c/d for the
		// nearer tails and e/f for the far tails; each pair forms a ratio of degree-seven
		// polynomials evaluated in Horner form.
		double a0 = 3.3871328727963665;
		double a1 = 133.14166789178438;
		double a2 = 1971.5909503065513;
		double a3 = 13731.69376550946;
		double a4 = 45921.95393154987;
		double a5 = 67265.7709270087;
		double a6 = 33430.57558358813;
		double a7 = 2509.0809287301227;

		double b1 = 42.31333070160091;
		double b2 = 687.1870074920579;
		double b3 = 5394.196021424751;
		double b4 = 21213.794301586597;
		double b5 = 39307.89580009271;
		double b6 = 28729.085735721943;
		double b7 = 5226.495278852854;

		double c0 = 1.4234371107496835;
		double c1 = 4.630337846156546;
		double c2 = 5.769497221460691;
		double c3 = 3.6478483247632045;
		double c4 = 1.2704582524523684;
		double c5 = 0.2417807251774506;
		double c6 = 0.022723844989269184;
		double c7 = 0.0007745450142783414;

		double d1 = 2.053191626637759;
		double d2 = 1.6763848301838038;
		double d3 = 0.6897673349851;
		double d4 = 0.14810397642748008;
		double d5 = 0.015198666563616457;
		double d6 = 0.0005475938084995345;
		double d7 = 1.0507500716444169E-9;

		double e0 = 6.657904643501103;
		double e1 = 5.463784911164114;
		double e2 = 1.7848265399172913;
		double e3 = 0.29656057182850487;
		double e4 = 0.026532189526576124;
		double e5 = 0.0012426609473880784;
		double e6 = 2.7115555687434876E-5;
		double e7 = 2.0103343992922881E-7;

		double f1 = 0.599832206555888;
		double f2 = 0.1369298809227358;
		double f3 = 0.014875361290850615;
		double f4 = 0.0007868691311456133;
		double f5 = 1.8463183175100548E-5;
		double f6 = 1.421511758316446E-7;
		double f7 = 2.0442631033899397E-15;

		// const1 equals split1 squared (0.425 * 0.425), so r = const1 - q*q stays non-negative
		// throughout the central branch.
		double split1 = 0.425;
		double split2 = 5;
		double const1 = 0.180625;
		double const2 = 1.6;

		double alimit = 1e-38;

		double r, gauinv, q;

		// q is the distance from the median, so p = 0.5 gives q = 0 and a result of exactly 0.
		q = p - 0.5;
		// Probabilities within 0.425 of 0.5 use the central rational function in r; the q factor
		// makes the result odd around the median.
		if (Math.abs(q) <= split1) { // central value
			r = const1 - q * q;
			gauinv = q
					* (((((((a7 * r + a6) * r + a5) * r + a4) * r + a3) * r + a2)
							* r + a1) * r + a0)
					/ (((((((b7 * r + b6) * r + b5) * r + b4) * r + b3) * r + b2)
							* r + b1) * r + 1);
		} else { // tail value
			// In the tails r is the smaller of p and 1-p, which lets one formula serve both ends
			// before the sign is restored.
			if (q < 0) {
				r = p;
			} else {
				r = 1 - p;
			}

			// p <= 0 or p >= 1 would give a log of zero or a negative number; clamping returns a
			// large finite quantile instead of infinity or NaN.
			if (r <= 0.0)
				r = alimit;
			// r becomes sqrt(-ln(tail probability)), which grows as p approaches 0 or 1; values up
			// to split2 use the c/d pair and larger ones the e/f pair.
			r = Math.sqrt((-1) * Math.log(r));
			if (r <= split2) {
				r = r - const2;
				gauinv = (((((((c7 * r + c6) * r + c5) * r + c4) * r + c3) * r + c2)
						* r + c1) * r + c0)
						/ (((((((d7 * r + d6) * r + d5) * r + d4) * r + d3) * r + d2)
								* r + d1) * r + 1);
			} else {
				r = r - split2;
				gauinv = (((((((e7 * r + e6) * r + e5) * r + e4) * r + e3) * r + e2)
						* r + e1) * r + e0)
						/ (((((((f7 * r + f6) * r + f5) * r + f4) * r + f3) * r + f2)
								* r + f1) * r + 1);
			}

			// The normal distribution is symmetric, so lower-tail results are the negated
			// upper-tail values.
			if (q < 0)
				gauinv = 0 - gauinv;
		}

		return gauinv;
	}
	
	public static void main(String []args){
		TreeMap<Object, Integer> map = new TreeMap<Object, Integer>();
		map.put(null, 1);
		map.put("Not null", 2);
		System.out.println(map);
		System.out.println(map.get(null));
	}

}

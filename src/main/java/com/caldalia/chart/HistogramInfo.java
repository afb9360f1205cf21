/*
 * Computes, in one constructor pass, everything a histogram plot needs from a HistogramChartModel.
 * It filters the values, takes their mean and standard deviation, chooses a bin count, a pixel
 * width per bin, a start value and a rounded step, and counts each value into its bin, both
 * overall and per group. The step comes from scaling the value range per bin into (10, 100] and
 * taking the next entry of a fixed table. Larger entries are then tried until the bins from start
 * reach the maximum. The results are read through getters and are never recomputed.
 */
package com.caldalia.chart;

import com.caldalia.util.Statistics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

class HistogramInfo {
	
	private final static int FRAME_RES = 400;
	/**
	 * Length of the unit table; index NUNIT-1 is its last entry.
	 */
	private final static int NUNIT = 12;
	
	private Collection <Double> variableValues = new ArrayList <Double> ();
	private Collection <Object> groupVariableValues = new ArrayList <Object> ();
	
	private double mean = 0.0, std = 0.0;
	private double start, incre;
	private int mpv;	//Minimum pixels per unit
	private int ifault;
	/**
	 * Maps each bin number from 1 to bins to a count or a share; every bin is present, with zero
	 * if it is empty.
	 */
	private TreeMap<Integer, Double> frequencies = new TreeMap();
	/**
	 * Same as frequencies, but per group. Because this is a TreeMap, groups must be mutually
	 * comparable and non-null, which is why cases with a null group are dropped below.
	 */
	private TreeMap <Object, TreeMap<Integer, Double>> groupFrequencies = new TreeMap();
	
	public HistogramInfo(HistogramChartModel chartModel)
	{
		double unit[] = {12.0, 15.0, 20.0, 25.0, 30.0, 40.0, 50.0, 
				60.0, 80.0, 100.0, 120.0, 150.0};
		
		double tol = 5.0e-06;
		double bias = 1.0e-05;
		float cover = (float)0.7;

		Collection <Double> values =  chartModel.getVariableValue();
        
        // Group values pair with variable values by position, so both lists must have the same
        // order. Only when grouping, save the outside value; a case missing its value or its
        // group (null) is left out.
        Iterator<Object> groupValues = chartModel.isGrouping() ? chartModel.getGroupValue().iterator() : null;
        for (Object value : values) {
            // If the group list runs out first, each remaining value gets a null group and is
            // skipped.
            Object group = groupValues != null && groupValues.hasNext() ? groupValues.next() : null;
            if (value == null || groupValues != null && group == null) {
                continue;
            }
            variableValues.add((Double)value);
            if (groupValues != null) {
                groupVariableValues.add(group);
            }
        }

        mean = Statistics.mean(variableValues);
        std = Statistics.standardDeviation(variableValues);

		int ndata = FRAME_RES;
		// The bin count grows with the log of the number of kept values: 10 values give
		// (int)(8*1+2) = 10 bins, and 100 values give 18. At least one value is needed, because
		// Collections.max below throws NoSuchElementException on an empty list.
		int bins = (int)(8.0 * Math.log10((double)variableValues.size()) + 2.0);
		if (chartModel.isDefinedCategory() && chartModel.getCategoryCount() > 1) {
			bins = chartModel.getCategoryCount();
		}

		// Local pixels-per-unit value; it is copied to the field of the same name.
		int mpv;
		// Pixels per bin: 10 bins divide 400 evenly and give 40; 18 bins do not, so the result is
		// 400/17 = 23.
		if (FRAME_RES % bins == 0) {
			mpv = FRAME_RES / bins;
		} else {
			mpv = FRAME_RES / (bins-1);
		}
		this.mpv = mpv;

		double fmax = Collections.max(variableValues);
		double fmin = Collections.min(variableValues);
		
		// Number of mpv-pixel steps that fit: with mpv 40 this is 399/40 + 1 = 10.
		int nsteps = (ndata-1)/mpv + 1;
		
		// A positive minimum below a fifth of the maximum is pulled down to 0; for example, values
		// from 5 to 100 get a range starting at 0.
		if ((fmin > 0.0) && (fmin < 0.2f*fmax)) {
			fmin = 0.0;
		}

		double finter = (fmax - fmin)/(double)tol;
		// Handles a range too small against the size of the values, for example all values 7,
		// which gives a range of 0. ifault becomes -1 and the range is widened to reach 0, or set
		// to 0..1 when every value is 0.
		if ((finter <= Math.abs(fmax)) || (finter <= Math.abs(fmin))) {
			ifault = -1;
			if (fmax < 0.0) {
				fmax = 0.0;
			} else if (fmax == 0) {
				fmax = 1.0;
			} else {
				fmin = 0.0;
			}
		}
	
		double dmpv = (double) mpv;
		// finter is reused here: from this point it is the number of steps across the frame, for
		// example 400/40 = 10.
		finter = (double) ndata/dmpv;

		int ir = 0;
		int i = 0;
		// Range per step with a small margin; the two loops below shift it by powers of ten into
		// (10, 100] and count the shifts in ir. A range of 0..100 over 10 steps gives s = 10.0002
		// and ir = 0.
		double s = (double) ((fmax-fmin)*(1+2*bias)/finter);

		while (true) {
			if (s <= 10.0) {
				ir++;
				s *= 10.0;
			} else {
				break;
			}
		}
		
		while (true) {
			if (s > 100.0) {
				ir--;
				s /= 10.0;
			} else {
				break;
			}
		}
		
		// i becomes the first table entry at or above s; for s = 10.0002 that is 12, at index 0.
		while (true) {
			if (s > unit[i]) {
				i++;
			} else {
				break;
			}
		}
		
		// Index changes for a range from 0 up to between 1 and 10; otherwise an entry of 40 or 80
		// moves to the next entry when nsteps is a multiple of 5.
		if (fmin == 0.0 && fmax >= 1.0 && fmax <= 10.0) {
			if (i < 2) {
				i = 2;
			} else if (i == 4 || i == 5) {
				i = 6;
			} else if (i == 7 || i == 8) {
				i = 9;
			}
		} else if ((i == 5 || i == 8) && (nsteps % 5 == 0)){
			i++;
		}

		// initialize for while loop
		boolean bNewStep, bNewStartValue;
		bNewStep = true;
		while (true) {
			// The step is the table entry scaled back by ir, for example 12 * 10^0 = 12.
			incre = (double)(unit[i]*Math.pow(10,-ir));
			double aj = 0.0;

			while (true) {
				aj += 1.0;
				if (unit[i] - 0.1f > Math.floor((unit[i]+0.1f)/aj)*aj) {
					continue;
				}

				double tstep = incre/aj;
				double temp = fmin/tstep + aj*(0.5/dmpv-finter*bias);
				// start is a multiple of the step at or just below fmin, shifted by half a pixel
				// and the bias. fmin 0 gives start 0, and fmin 37 with step 12 gives floor(3.0957)
				// * 12 = 36.
				start = Math.floor(temp) * tstep;
				
				// True when finter steps from start fall short of fmax. For example, step 12 from
				// 0 reaches about 119.85, which is past 100, so this is false and 12 is kept.
				bNewStep = fmax > start + incre*(finter*(1-bias) - 0.5/dmpv);
				
				bNewStartValue = (bNewStep && ((i == NUNIT-1) ||
						(unit[i]/unit[i+1]*(1.0-1.0/(aj*finter))) < cover));

				if (!bNewStartValue) {
					if (bNewStep) {
						// The steps fall short of fmax, so the outer loop retries with the next
						// larger entry.
						i++;
					}
					if (!bNewStep) {
						for (int j = 0; j < 2; j++) {
							aj *= 10.0;
							if (unit[i]-0.1f < Math.floor((unit[i]+0.1f)/aj)*aj) {
								ir--;
							}
						}
						
						nsteps = Math.min(nsteps, (int)(Math.ceil((fmax-start)/incre+bias)));
						
						// Calculate histogram 
				        for (int bin = 1; bin <= bins; bin++)
				        {	
							// Every bin starts at zero, so the map always holds the keys 1..bins,
							// even for bins past the last value.
							frequencies.put(bin, (double) 0);
			            }
	
				        int valueCount = 1;
		        		// With relative frequency each value adds 1/size, for example 0.1 each for
		        		// 10 values; otherwise each value adds 1.
		        		if (chartModel.isRelativeFrequency()) {
				        	valueCount = variableValues.size();
		        		}
				        
				        for (double value : variableValues)
				        {
				        	for (int bin = 1; bin <= bins; bin++) {
				        		// Bins are half-open. Values outside all bins are not counted. The bias
				        		// puts a value on a bound into the bin its label shows, whatever the
				        		// rounding of start + bin*incre.
				        		if (value >= start + (bin-1-bias)*incre && value < start + (bin-bias)*incre) { 
									double freq = frequencies.get(bin) + (double) 1/valueCount;
									frequencies.put(bin, freq);
									
									break;
								}
			            	}
				        }
	
				        // Group shares use the overall value count, so a group's bins add up to
				        // its share of all values; for example, 4 of 10 values in bin 1 give 0.4.
				        if (groupVariableValues != null && groupVariableValues.size() > 0) {
				        	Iterator groupIterator = groupVariableValues.iterator();
				        
				        	for (double value : variableValues)
				        	{
				        		// groupVariableValues was filled in step with variableValues, so
				        		// next() returns each value's own group.
				        		Object group = groupIterator.next();
				        
				        		TreeMap<Integer, Double> childFrequencies = groupFrequencies.get(group);
				        	
				        		if (childFrequencies == null) {
				        			childFrequencies = new TreeMap();
				        			groupFrequencies.put(group, childFrequencies);
				        
				        			for (int bin = 1; bin <= bins; bin++) 
				        			{	
				        				childFrequencies.put(bin, (double) 0);
				        			}
					        	}
					        
				        		for (int bin = 1; bin <= bins; bin++) { // Determine value position for the histogram
					        		if (value >= start + (bin-1-bias)*incre && value < start + (bin-bias)*incre) { 
					        			Double freq = childFrequencies.get(bin).doubleValue() + (double) 1/valueCount;
					        			childFrequencies.put(bin, freq);
							                
					        			break;
					        		}
					        	}
					        }
				        }

				        // Counting is done; bNewStep is false here, so the outer loop ends as
				        // well.
				        break;
					}
					break;
				}
			}

			if (!bNewStep) {
				break;
			}
		}

	}
	
	public double getMean()
	{
		return mean;
	}

	public double getStd()
	{
		return std;
	}

	public Collection<Double> getVariableValues()
	{
		return variableValues;
	}

	public double getStart()
	{
		return start;
	}

	public double getIncrement()
	{
		return incre;
	}

	/**
	 * -1 when the range was widened for being too narrow, otherwise 0.
	 */
	public int getFault()
	{
		return ifault;
	}

	public int getMpv()
	{
		return mpv;
	}

	/**
	 * Returns the internal map, not a copy.
	 */
	public TreeMap<Integer, Double> getFrequencies()
	{
		return frequencies;
	}

	public Map<Object, TreeMap<Integer, Double>> getGroupFrequencies()
	{
		return groupFrequencies;
	}

}

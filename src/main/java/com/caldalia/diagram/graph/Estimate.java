/*
 * Reads a sectioned text file named by eisFilename and turns its value blocks into parameter
 * estimates, standard errors, dependent and independent standard deviations, and a statistics
 * array. readEISInfo parses the file and then hands these arrays to insertEstimates.
 * insertEstimates computes a standardized value for each edge and applies all attribute changes to
 * the diagram in a single model edit. formatTitle fills backslash-prefixed statistic names in a
 * title template, using positions in statNames as indexes into the statistics array, and statMap
 * gives a description for each name. A bad format line or a short value block stops with a message
 * dialog before anything is written to the diagram.
 */
package com.caldalia.diagram.graph;

import com.caldalia.diagram.util.DiagramConstants;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.Variable;
import com.caldalia.util.ActionStateManager;
import com.caldalia.util.CommandStrings;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

import javax.swing.JOptionPane;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;

public class Estimate implements CommandStrings, EISFileInfo
{
	/**
	 * Two decimals with at least one integer digit; for example, 12.3456 formats as "12.35" and
	 * 0.5 as "0.50". This one instance is shared by every formatTitle call.
	 */
	private static NumberFormat formatter2 = new DecimalFormat("#0.00");
	
	private double[] estimates;
	private double[] stds;
	private double[] independents;
	private double[] dependents;
	
	/**
	 * Position i names stat[i], because formatTitle replaces \name with stat[i]. These positions
	 * must therefore match where readEISInfo stores values: p1 sits at 11 and null at 27.
	 */
	private static String[] statNames = new String[]
	{
			"method", "ncode", "nconv", "niter", "ndf", "nc", "nf", "ndfm", "ndfhm", "ndfhc", "ndfha",
			"p1", "p2", "p3", "p4", "p5", "p6", "p7", "p8", "p9", "p10", "p11", "p12", "p13", "p14", "p15", "p16",
			"null", "chi", "gfi", "agfi", "ifi", "mfi", "bbn", "bbnn", "cfi", "rmr", "srmr", "rmsea", "lrmsea", "urmsea",
			"rc", "ybrc", "ybf", "ybrcf", "agls", "aglsa", "acfi",
			"alpha", "lalpha", "balpha", "salpha", "bdrho", "slrho", "rho", "mrho",
			"rnull", "rchi", "rifi", "rmfi", "rbbn", "rbbnn", "rcfi", "rrmsea", "rlrm", "rurm",
			"scchi", "schi", "snull", "bym", "fit", "cadf", "radf", "cradf", "radff",
			"m1chi", "m2chi", "m3chi", "nnn", "nv", "nf", "mpattern", "mardia", "nardia", "fname"
	};
	
	private static String[] statDescs = new String[]
	{
			"ESTIMATION METHOD",
			"CONDITION CODE (0 FOR NORMAL CONDITION)",
			"CONVERGENCE (0 FOR MODEL CONVERGED)",
			"NUMBER OF ITERATIONS FOR CONVERGENCE",
			"DEGREES OF FREEDOM",
			"NUMBER OF CONSTRAINTS",
			"DENOMINATOR DEGREES OF FREEDOM FOR F-TESTS",
			"DEGREES OF FREEDOM FOR POTENTIAL STRUCTURED MEANS MODEL TEST",
			"D.F. FOR GLS TEST OF HOMOGENEITY OF MEANS",
			"D.F. FOR GLS TEST OF HOMOGENEITY OF COVARIANCE MATRICES",
			"D.F. FOR GLS COMBINED TEST OF HOMOGENEITY OF MEANS/COVARIANCES",
			"TAIL PROBABILITY FOR MODEL CHI-SQUARE ",
			"TAIL PROBABILITY FOR RESIDUAL-BASED TEST STATISTIC",
			"TAIL PROBABILITY FOR YUAN-BENTLER RESIDUAL-BASED TEST STAT.",
			"TAIL PROBABILITY FOR YUAN-BENTLER AGLS F-STATISTIC  ",
			"TAIL PROBABILITY FOR YUAN-BENTLER RESIDUAL-BASED F-STATISTIC",
			"TAIL PROBABILITY FOR SATORRA-BENTLER SCALED CHI-SQUARE",
			"TAIL PROBABILITY FOR YUAN-BENTLER SCALED CHI-SQUARE",
			"TAIL PROBABILITY FOR SCALED CHI-SQUARE (YUAN-BENTLER) ",
			"TAIL PROBABILITY FOR GLS TEST OF HOMOGENEITY OF MEANS",
			"TAIL PROB. FOR GLS TEST OF HOMOGENEITY OF COV. MATRICES",
			"TAIL PROB. FOR GLS COMBINED TEST OF HOMOGENEITY ",
			"TAIL PROBABILITY FOR POTENTIAL STRUCTURED MEANS MODEL",
			"TAIL PROB. FOR YUAN-BENTLER CORRECTED AGLS TEST STATISTIC ",
			"TAIL PROB. FOR YUAN-BENTLER RESIDUAL-BASED ADF STATISTIC",
			"TAIL PROB. FOR YUAN-BENTLER CORRECTED RESID.-BASED ADF STAT.",
			"TAIL PROB. FOR YUAN-BENTLER RESIDUAL-BASED ADF F-STATISTIC ",
			"INDEPENDENCE MODEL CHI-SQUARE",
			"MODEL CHI-SQUARE",
			"LISREL  GFI  FIT INDEX ",
			"LISREL   AGFI  FIT INDEX",
			"BOLLEN   (IFI) FIT INDEX",
			"MCDONALD (MFI) FIT INDEX",
			"BENTLER-BONETT     NORMED FIT INDEX",
			"BENTLER-BONETT NON-NORMED FIT INDEX",
			"COMPARATIVE FIT INDEX (CFI)",
			"ROOT MEAN-SQUARE RESIDUAL (RMR)",
			"STANDARDIZED RMR",
			"ROOT MEAN-SQUARE ERROR OF APPROXIMATION (RMSEA)",
			"CONFIDENCE INTERVAL FOR RMSEA (LOWER BOUND)",
			"CONFIDENCE INTERVAL FOR RMSEA (UPPER BOUND)",
			"RESIDUAL-BASED TEST STATISTIC",
			"YUAN-BENTLER RESIDUAL-BASED TEST STATISTIC",
			"YUAN-BENTLER AGLS F-STATISTIC",
			"YUAN-BENTLER RESIDUAL-BASED F-STATISTIC",
			"AGLS FIT INDEX",
			"AGLS ADJUSTED FIT INDEX",
			"AGLS CORRECTED COMPARATIVE FIT INDEX",
			"CRONBACH'S ALPHA",
			"COEFFICIENT ALPHA FOR AN OPTIMAL SHORT SCALE",
			"GREATEST LOWER BOUND RELIABILITY",
			"GREATEST LOWER BOUND RELIABILITY FOR AN OPTIMAL SHORT SCALE",
			"BENTLER'S DIMENSION-FREE LOWER BOUND RELIABILITY ",
			"SHAPIRO'S LOWER BOUND RELIABILITY FOR A WEIGHTED COMPOSITE",
			"RELIABILITY COEFFICIENT RHO",
			"MAXIMAL WEIGHTED INTERNAL CONSISTENCY RELIABILITY",
			"ROBUST INDEPENDENCE MODEL CHI-SQUARE",
			"SATORRA-BENTLER SCALED CHI-SQUARE",
			"ROBUST  BOLLEN  (IFI) FIT INDEX",
			"ROBUST MCDONALD (MFI) FIT INDEX",
			"ROBUST BENTLER-BONETT     NORMED FIT INDEX",
			"ROBUST BENTLER-BONETT NON-NORMED FIT INDEX",
			"ROBUST COMPARATIVE FIT INDEX",
			"ROBUST ROOT MEAN-SQUARE ERROR OF APPROXIMATION (RMSEA)",
			"CONFIDENCE INTERVAL FOR ROBUST RMSEA (LOWER BOUND)",
			"CONFIDENCE INTERVAL FOR ROBUST RMSEA (UPPER BOUND)",
			"YUAN-BENTLER SCALED CHI-SQUARE (CASE ROBUST WEIGHTING)",
			"SCALED CHI-SQUARE (YUAN-BENTLER)",
			"SCALED (YUAN-BENTLER) INDEPENDENCE MODEL CHI-SQUARE ",
			"BENTLER-YUAN MODIFIED TEST FOR POTENTIAL STRUC. MEANS MODEL",
			"MINIMIZED MODEL FUNCTION VALUE",
			"YUAN-BENTLER CORRECTED AGLS TEST STATISTIC",
			"YUAN-BENTLER RESIDUAL-BASED ADF STATISTIC",
			"YUAN-BENTLER CORRECTED RESIDUAL-BASED ADF STATISTIC",
			"YUAN-BENTLER RESIDUAL-BASED ADF F-STATISTIC ",
			"MISSING DATA - CHI-SQUARE FOR GLS TEST OF HOMOGENEITY OF MEANS ",
			"MISSING DATA - CHI-SQUARE FOR GLS TEST OF HOMOGENEITY OF COV. MATRICES ",
			"MISSING DATA - CHI-SQUARE FOR GLS COMBINED TEST OF HOMOGENEITY OF MEANS/COV",
			"SAMPLE SIZE",
			"NUMBER OF MEASURED VARIABLES",
			"NUMBER OF FACTORS",
			"NUMBER OF MISSING PATTERNS",
			"MULTIVARIATE KURTOSIS: (G2,P)",
			"NORMALIZED MULTIVARIATE KURTOSIS"
	};
	
	/**
	 * Filled once from statNames and statDescs up to the shorter of the two lengths; a name that
	 * appears twice keeps the description from its later position.
	 */
	private static Map<String, String> statMap = new TreeMap<String, String>();
	
	static
	{
		for (int i = 0, len = Math.min(statNames.length, statDescs.length); i < len; i++)
		{
			statMap.put(statNames[i], statDescs[i]);
		}
	}
	
	@SuppressWarnings("incomplete-switch")
	public static void readEISInfo(String eisFilename, EQSModel eqsModel, DiagramPane diagramPane, Component invoker) throws IOException
	{
		BufferedReader in = null;
	
		in = new BufferedReader(new FileReader(eisFilename));
		
		// Array sizes come from the model, so each value block must list at least this many
		// entries; insertEstimates later reads them through the model's own index lookups.
		int parameterCount = eqsModel.getFreeParameters().size();
		int independentCount = eqsModel.getIndependentVariables().length;
		int dependentCount = eqsModel.getDependentVariables().length;
		double[] estimates = new double[parameterCount];
		double[] stdErrors = new double[parameterCount];
		double[] dependentStds = new double[dependentCount];
		double[] independentStds = new double[independentCount];
		// Positions that no block fills stay 0.0.
		double[] stat = new double[94];
		
		String lineString = null;
		String commandName = "";
		String lineFormat = null;
		int lineCount = 1;
		StringBuilder builder = new StringBuilder();
		String[] values = null;
		try {
		
		// Each pass reads one line. A line starting with > opens a new block, and the line after
		// it gives a format letter and the number of value lines. That many lines are then read
		// and parsed under the current block name.
		do
		{
			lineString = in.readLine();
			if (lineString == null)
				break;
			
			lineString = lineString.trim();
			
			if (lineString.startsWith(">"))
			{
				commandName = lineString.substring(1);
				
				try
				{
					lineString = in.readLine();
					lineString = lineString.trim();
					String[] formats = lineString.split(" +");
					// Only the first character of the first token is kept. The second token is the
					// line count, and a missing or non-numeric count lands in the catch below.
					lineFormat = formats[0].substring(0, 1);
					
					if (lineFormat.equals("C"))
						;
					
					lineCount = Integer.parseInt(formats[1]);
					// The buffer is cleared only when a new header is read, so a line that is not
					// a header adds to the previous block, which is then parsed again under the
					// same name.
					builder.delete(0, builder.length());
				} catch (Exception ex)
				{
					JOptionPane.showMessageDialog(invoker, new StringBuilder("Can not read format line for ").append(commandName).toString());
					
					return;
				}
			}
			
			// Lines are appended with no separator, so values on adjacent lines stay apart only
			// through spaces inside the lines themselves.
			for (int i = 0; i < lineCount; i++)
			{
				try
				{
					lineString = in.readLine();
					builder.append(lineString);
				} catch (IOException ex)
				{
					JOptionPane.showMessageDialog(invoker, new StringBuilder("Can not read value text for ").append(commandName).toString());
					return;
				}
			}
			
			// case labels are indexes into eisFileInfo
			switch (getEISCommandIndex(commandName))
			{
				// All values but the last fill stat from index 0 in order, and the last one goes
				// to stat[85]. With 5 values, for example, stat[0..3] are set and the fifth value
				// lands at 85.
				case 75:
				{
					// Double.parseDouble throws NumberFormatException on a non-numeric token. It
					// is not caught here, so it ends readEISInfo without inserting anything; the
					// finally block still closes the reader.
					values = builder.toString().trim().split(" +");
					for (int i = 0; i < values.length - 1; i++)
					{
						stat[i] = Double.parseDouble(values[i]);
					}
					
					stat[85] = Double.parseDouble(values[values.length - 1]);
					break;
				}
				// Values fill stat starting at 11, the position of p1 in statNames; more than 16
				// values run on into the names that follow.
				case 76:
				{
					values = builder.toString().trim().split(" +");
					for (int i = 0; i < values.length; i++)
					{
						stat[11 + i] = Double.parseDouble(values[i]);
					}
					break;
				}
				// Values fill stat starting at 27, the position of null in statNames.
				case 77:
				{
					values = builder.toString().trim().split(" +");	
					for (int i = 0; i < values.length; i++)
					{
						stat[27 + i] = Double.parseDouble(values[i]);
					}
					break;
				}
				// Values beyond parameterCount are ignored. Fewer values end the whole read with a
				// dialog, and nothing is inserted.
				case 82:
				{
					values = builder.toString().trim().split(" +");
					
					if (values.length < parameterCount)
					{
						JOptionPane.showMessageDialog(invoker, new StringBuilder("Failed to read parameter estimates as the \nnumber of values ")
								.append(values.length).append(" is less than ").append(parameterCount).toString());
						return;
					}
					
					for (int i = 0; i < estimates.length; i++)
						estimates[i] = Double.parseDouble(values[i]);
					break;
				}
				case 83:
				{
					values = builder.toString().trim().split(" +");
					
					if (values.length < parameterCount)
					{
						JOptionPane.showMessageDialog(invoker, new StringBuilder("Failed to read standard errors as the \nnumber of values ")
								.append(values.length).append(" is less than ").append(parameterCount).toString());
						
						return;
					}
					
					for (int i = 0; i < stdErrors.length; i++)
						stdErrors[i] = Double.parseDouble(values[i]);
						
					break;
				}
				// The same count rule applies to dependent standard deviations, which
				// insertEstimates reads by getDependentVariableIndex.
				case 85:
				{
					values = builder.toString().trim().split(" +");
					
					if (values.length < dependentCount)
					{
						JOptionPane.showMessageDialog(invoker, new StringBuilder("Failed to read dependent standard deviations as the \nnumber of values ")
								.append(values.length).append(" is less than ").append(dependentCount).toString());
						return;
					}

					for (int i = 0; i < dependentStds.length; i++)
					{
						dependentStds[i] = Double.parseDouble(values[i]);
					}
					
					break;
				}
				// The same count rule applies to independent standard deviations, which
				// insertEstimates reads by getIndependentVariableIndex.
				case 86:
				{
					values = builder.toString().trim().split(" +");
					
					if (values.length < independentCount)
					{
						JOptionPane.showMessageDialog(invoker, new StringBuilder("Failed to read independent standard deviations as the \nnumber of values ")
								.append(values.length).append(" is less than ").append(independentCount).toString());
						return;
					}

					for (int i = 0; i < independentStds.length; i++)
					{
						independentStds[i] = Double.parseDouble(values[i]);
					}
					
					break;
				}
			}
		} while (true);
		
		} finally { try { in.close(); } catch (IOException ex) { } }
		
		// Reached only when the file ends and no early return was taken; blocks that never
		// appeared leave their arrays at 0.0.
		insertEstimates(estimates, stdErrors, dependentStds, independentStds, stat, diagramPane, eqsModel);
	}
	
	/**
	 * Builds one AttributeMap per changed cell and commits them all through one edit call on the
	 * model, so edges, variance vertices and the title change together.
	 */
	public static void insertEstimates(double[] estimates, double[] stdErrors, double[] dependentStds, double[] independentStds, double[] stat, DiagramPane diagrmPane, EQSModel eqsModel)
	{
		JGraph graph = diagrmPane.getGraph();
		DiagramModel diagramModel = (DiagramModel)graph.getModel();
		Map<Object, Object> nested = new Hashtable<Object, Object>();
		Collection<Object> edges = diagramModel.getAllEdges();
		
		for (Object cell : edges)
		{
			DiagramEdge edge = (DiagramEdge)cell;
			Variable sourceVariable = edge.getSourceVariable();
			Variable targetVariable = edge.getTargetVariable();
			// The standardized value is the raw coefficient times the source's standard deviation
			// divided by the target's. For estimate 0.8, source sd 2.0 and target sd 4.0, the
			// result is 0.8 * 2.0 / 4.0 = 0.4.
			double std = 0.0f;
			AttributeMap nattr = new AttributeMap();
			
			if (edge.isFree())
			{
				int index = eqsModel.getFreeParameterIndex(sourceVariable, targetVariable);
				DiagramConstants.setParameterEstimate(nattr, estimates[index]);
				std = estimates[index];
			}
			else
			{
				// Fixed edges use their stored weight, and a weight of -999.0 is taken as 1.
				std = edge.getWeight();
				if (std == -999.0)
					std = 1.0f;
			}
			
			int sourceIndex = -1;
			int targetIndex = -1;
			
			// A variable is looked up in the dependent list first and otherwise treated as
			// independent. A target standard deviation left at 0.0 makes the quotient infinite or
			// NaN.
			if (eqsModel.isDependentVariable(sourceVariable))
			{
				sourceIndex = eqsModel.getDependentVariableIndex(sourceVariable);
				std *= dependentStds[sourceIndex];
			}
			else
			{
				sourceIndex = eqsModel.getIndependentVariableIndex(sourceVariable);
				std *= independentStds[sourceIndex];
			}
			
			if (eqsModel.isDependentVariable(targetVariable))
			{
				targetIndex = eqsModel.getDependentVariableIndex(targetVariable);
				std /= dependentStds[targetIndex];
			}
			else
			{
				targetIndex = eqsModel.getIndependentVariableIndex(targetVariable);
				std /= independentStds[targetIndex];
			}
			
			DiagramConstants.setStandardSolution(nattr, std);
			nested.put(edge, nattr);
		}
		
		Collection<VariableVertex> vertexes = diagramModel.getVariableVertexes();
		
		for (VariableVertex vertex : vertexes)
		{
			// Only free variance vertices get an estimate, found by pairing the variable with
			// itself; they get no standardized value.
			if (vertex.isFree() && vertex.isVariance())
			{
				int index = eqsModel.getFreeParameterIndex(vertex.getVariable(), vertex.getVariable());
				AttributeMap nattr = new AttributeMap();
				DiagramConstants.setParameterEstimate(nattr, estimates[index]);
				nested.put(vertex, nattr);
			}
		}
		
		// Statistics are stored on the title vertex, whose toString later formats them through
		// formatTitle.
		TitleVertex titleVertex = diagramModel.getTitleVertex();
		AttributeMap nattr = new AttributeMap();
		DiagramConstants.setStatistics(nattr, stat);
		nested.put(titleVertex, nattr);
		diagramModel.edit(nested, null, null, null);
		
		// Both display actions are enabled only after the values have been stored.
		ActionStateManager.enableAction("parameterEstimateShow", true, diagrmPane);
		ActionStateManager.enableAction("standardSolutionShow", true, diagrmPane);
	}
	
	/**
	 * Replaces each \name found in the template with its value to two decimals. The lookahead
	 * keeps \p1 from matching inside \p10, and quoteReplacement stops characters in the value from
	 * being read as group references. For example, with stat[28] = 12.3456, "Chi Sq.=\chi" becomes
	 * "Chi Sq.=12.35". A null stat returns the template unchanged.
	 */
	public static String formatTitle(String formatString, double[] stat)
	{
		if (stat != null)
		{
			for (int i = 0; i < statNames.length; i++)
			{
				if (formatString.contains(new StringBuilder("\\").append(statNames[i]).toString()))
				{
					String value = formatter2.format(stat[i]);
					formatString = formatString.replaceAll("\\\\" + statNames[i] + "(?![A-Za-z0-9])", Matcher.quoteReplacement(value));
				}
			}
			
			return formatString;
		}
		else
			return formatString;
	}
	
	/**
	 * Returns the first eisFileInfo position whose entry is a prefix of name, so entry order
	 * decides between overlapping prefixes. Null or no match gives -1, which matches no case in
	 * readEISInfo.
	 */
	private static int getEISCommandIndex(String name)
	{
		if (name == null)
			return -1;
		
		for (int index = 0; index < eisFileInfo.length; index++)
		{
			if (name.startsWith(eisFileInfo[index]))
				return index;
		}
		
		return -1;
	}
	
	public double[] getEstimates()
	{
		return estimates;
	}
	
	public double[] getStds()
	{
		return stds;
	}
	
	public double[] getIndependents()
	{
		return independents;
	}
	
	public double[] getDependents()
	{
		return dependents;
	}
	
	public static String[] getStatNames()
	{
		return statNames;
	}
	
	/**
	 * Returns null for a name that is not in statNames.
	 */
	public static String getStatDesc(String statName)
	{
		return statMap.get(statName);
	}
	
	public void readEstimates(InputStream eisFile)
	{
		estimates = new double[8];
	}
	
	private final static int STATISTICS_INTEGER = 11;
	private final static int STATISTICS_PROBABILITY = 16;

}

/*
 * Reads fields from the raw text of a FarmerLine. The four list getters return the ';'-separated
 * values between the <T>, <TC>, <N> and <S> tags, and getAnnee parses the number before the first
 * '-'. Each call parses the line again, and no state is kept.
 */
package utils;

import farmer.FarmerLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FarmerLineUtil {
	
	private static String beginBaliseT = "<T>";
	private static String endBaliseT = "</T>";
	
	private static String beginBaliseTC = "<TC>";
	private static String endBaliseTC = "</TC>";
	
	private static String beginBaliseN = "<N>";
	private static String endBaliseN = "</N>";
	
	private static String beginBaliseS = "<S>";
	private static String endBaliseS = "</S>";
	
	private static String separator = ";";
	private static String separatorDate = "-";

	/**
	 * indexOf finds the first occurrence of each tag, so the content runs from the end of the
	 * first opening tag to the first closing tag.
	 */
	private static List<String> getValuesBetweenBalise( String line,String beginBalise, String endBalise ){
		int beginIndex = line.indexOf(beginBalise) + beginBalise.length();
		int endIndex = line.indexOf(endBalise); 
		
		String lineT = line.substring(beginIndex, endIndex);
		
		// Splitting empty content would give one empty element, so an empty new list is returned
		// instead.
		if( "".equals(lineT) ) {
			return new ArrayList<>();
		}
		// Arrays.asList gives a fixed-size list, so callers cannot add to a non-empty result.
		return Arrays.asList( lineT.split(separator) );
	}
	
	public static List<String> getListTC(FarmerLine farmerLine){
		return getValuesBetweenBalise( farmerLine.getLine(),  beginBaliseTC, endBaliseTC);
	}
	
	public static List<String> getListT(FarmerLine farmerLine){
		return getValuesBetweenBalise( farmerLine.getLine(),  beginBaliseT, endBaliseT);
	}
	
	public static List<String> getListN(FarmerLine farmerLine){
		return getValuesBetweenBalise( farmerLine.getLine(),  beginBaliseN, endBaliseN);
	}
	
	public static List<String> getListS(FarmerLine farmerLine){
		return getValuesBetweenBalise( farmerLine.getLine(),  beginBaliseS, endBaliseS);
	}
	
	/**
	 * Takes the text between the first ';' and the first '-'; for example, "ab;2021-03" gives
	 * 2021, so the '-' must come after that ';'.
	 */
	public static Long getAnnee(FarmerLine farmerLine){

		int beginIndex = farmerLine.getLine().indexOf(separator) + 1;
		int endIndex = farmerLine.getLine().indexOf(separatorDate);
		
		return Long.valueOf(farmerLine.getLine().substring(beginIndex, endIndex));
	}
}

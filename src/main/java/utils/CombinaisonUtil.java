/*
 * Builds weighted lists of Combinaison pairs from lists of strings, each pair tagged with one of
 * the colour constants. The five-argument overload combines the others: pairs inside listT, pairs
 * inside listTC, and cross pairs between them, concatenated in that order. A weight of k adds each
 * pair k times, so a pair's count in the result carries its weight.
 */
package utils;

import farmer.Combinaison;

import java.util.ArrayList;
import java.util.List;

public class CombinaisonUtil {
	
	public static final String tCouleur = "vert";
	public static final String tcCouleur = "jaune";
	public static final String ttcCouleur = "bleu";
	public static final String sCouleur = "rouge";
	public static final String nCouleur = "violet";
	
	/**
	 * Takes each unordered pair i<j once, in list order, and repeats it ponderation times; for
	 * example, [a,b,c] with weight 2 gives ab,ab,ac,ac,bc,bc. A weight of zero or less gives an
	 * empty list.
	 */
	public static List<Combinaison> getCombinaisons( List<String> list, int ponderation, String couleur){
		List<Combinaison> combinaisons = new ArrayList<>();
		
		for (int i = 0; i < list.size(); i++) {
			for (int j = i + 1; j < list.size(); j++) {
				for (int k = 1; k <= ponderation; k++) {
					combinaisons.add(new Combinaison(list.get(i), list.get(j), couleur));
				}
			}
		}

		return combinaisons;
	}

	/**
	 * Pairs each element of list with each element of list2, skipping equal strings, and adds each
	 * pair ponderation times.
	 */
	public static List<Combinaison> getCombinaisons( List<String> list, List<String> list2, int ponderation, String couleur){
		List<Combinaison> combinaisons = new ArrayList<>();
		
		for( String oneElement :  list) {
			for( String oneElement2 :  list2) {
				for( int k = 1; k <= ponderation; k++) {
					if( !oneElement.equals(oneElement2) ) {
						combinaisons.add(new Combinaison(oneElement, oneElement2, couleur));
					}
				}
			}
		}
		
		return combinaisons;
	}
	
	public static List<Combinaison> getCombinaisons( List<String> listT, List<String> listTC, int tPonderation, int tcPonderation, int ttcPonderation){
		List<Combinaison> combinaisons = new ArrayList<>();
		
		// A group is skipped when its weight is zero or it cannot form a pair, which needs two
		// items in one list or one in each.
		if( tPonderation != 0 && listT.size() > 1)
			combinaisons.addAll( getCombinaisons(listT, tPonderation, tCouleur) );
		if( tcPonderation != 0 && listTC.size() > 1)
			combinaisons.addAll( getCombinaisons(listTC, tcPonderation, tcCouleur) );
		if( ttcPonderation != 0 && listTC.size() >= 1 && listT.size() >= 1)
			combinaisons.addAll( getCombinaisons(listT, listTC, ttcPonderation ,ttcCouleur) );

		return combinaisons;
	}

}

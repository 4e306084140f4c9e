/*
 * Collects the tenant lists of all in-range lines that share one notary id and one year, and turns
 * groups of the same notary into weighted edges. Equality and hash use only year and id, which
 * lets Main find an existing group with contains and indexOf. getTCombinaison links tenants across
 * lines within a group and across groups whose years are close enough.
 */
package farmer;

import java.util.ArrayList;
import java.util.List;

import utils.CombinaisonUtil;

public class NotaireDate {
	private Long annee;
	private String n;

	/**
	 * The listCoupleT initializer runs before this body, so the list passed in replaces the empty
	 * one.
	 */
	public NotaireDate(Long annee,String n,List<List<String>> listCoupleT){
		this.annee=annee;
		this.n=n;
		this.listCoupleT=listCoupleT;
	}

	public NotaireDate(Long annee,String n){
		this.annee=annee;
		this.n=n;
	}

	/**
	 * Each element is one line's t list, stored by reference when addCoupleT appends it.
	 */
	private List<List<String>> listCoupleT = new ArrayList<List<String>>();

	public List<List<String>> getListCoupleT() {
		return listCoupleT;
	}
	

	public void setListCoupleT(List<List<String>> listCoupleT) {
		this.listCoupleT = listCoupleT;
	}
	

	public void addCoupleT(List<String> coupleT){
		listCoupleT.add(coupleT);
	}


	public Long getAnnee() {
		return annee;
	}

	public void setAnnee(Long annee) {
		this.annee = annee;
	}

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}


	@Override
	public boolean equals( final Object obj)
	{
		if(obj == null)
		{
			return false;
		}

		if(obj.getClass() != this.getClass())
		{
			return false;
		}

		final NotaireDate notaireDate = (NotaireDate)obj;

		if(notaireDate.annee.equals(annee) && notaireDate.n.equals(n)){
			return true;
		}

		return false;

	}

	@Override
	public int hashCode() {
		// Agrees with equals: the same year and id always give the same hash.
		return 38*n.hashCode()+annee.hashCode();
	}


	/**
	 * For each group, every pair of its lists j<k is linked, so three lists give the pairs 0-1,
	 * 0-2 and 1-2. Each later group with the same id and a year gap of at most nbYearMax, with
	 * both ends included, is then linked list by list. With nbYearMax 15, years 1300 and 1315
	 * pair, but 1300 and 1316 do not.
	 */
	public static List<Combinaison> getTCombinaison(List<NotaireDate> notairesDate,int nbYearMax,int poids) {
		List<Combinaison> res = new ArrayList<Combinaison>();
		
		NotaireDate notaireDate,notaireDate2;
		
		for(int i=0;i<notairesDate.size();i++){
			notaireDate=notairesDate.get(i);
			for(int j=0;j<notaireDate.getListCoupleT().size();j++){
				for(int k=j+1;k<notaireDate.getListCoupleT().size();k++){
					res.addAll(CombinaisonUtil.getCombinaisons(notaireDate.getListCoupleT().get(j),notaireDate.getListCoupleT().get(k),poids,CombinaisonUtil.nCouleur));
				}
			}

			for(int j=i+1;j<notairesDate.size();j++){
				notaireDate2=notairesDate.get(j);
				
				if(notaireDate.getN().equals(notaireDate2.getN()) && Math.abs(notaireDate2.getAnnee()-notaireDate.getAnnee())<=nbYearMax){
					for(List<String> oneCoupleNotaireDate:notaireDate.getListCoupleT()){
						for(List<String> oneCoupleNotaireDate2:notaireDate2.getListCoupleT()){
							res.addAll(CombinaisonUtil.getCombinaisons(oneCoupleNotaireDate,oneCoupleNotaireDate2,poids,CombinaisonUtil.nCouleur));
						}
					}

				}
			}

		}
		return res;
	}
}

/*
 * Collects the tenant lists of all in-range lines that name one lord id in one year, and turns the
 * groups of a lord into weighted edges of colour sCouleur. equals and hashCode rely only on year
 * and id, so Main can find a year's group with contains and indexOf. getTCombinaison pairs lists
 * inside a group and across groups whose years lie within the allowed gap.
 */
package farmer;

import java.util.ArrayList;
import java.util.List;

import utils.CombinaisonUtil;

public class SeigneurDate {
	private Long annee;
	private String s;

	/**
	 * Field initializers run before the constructor body, so listListT ends up as the list given
	 * here, not the empty default.
	 */
	public SeigneurDate(Long annee,String s,List<List<String>> listListT){
		this.annee=annee;
		this.s=s;
		this.listListT=listListT;
	}

	public SeigneurDate(Long annee,String s){
		this.annee=annee;
		this.s=s;
	}

	/**
	 * Holds one t list per contributing line, kept by reference as addCoupleT receives it.
	 */
	private List<List<String>> listListT = new ArrayList<List<String>>();

	public List<List<String>> getListListT() {
		return listListT;
	}
	

	public void setListListT(List<List<String>> listListT) {
		this.listListT = listListT;
	}
	

	public void addCoupleT(List<String> listT){
		listListT.add(listT);
	}


	public Long getAnnee() {
		return annee;
	}

	public void setAnnee(Long annee) {
		this.annee = annee;
	}

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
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

		final SeigneurDate seigneurDate = (SeigneurDate)obj;

		if(seigneurDate.annee.equals(annee) && seigneurDate.s.equals(s)){
			return true;
		}

		return false;

	}

	@Override
	public int hashCode() {
		// Agrees with equals, since it is built from the same two fields, s and annee.
		return 38*s.hashCode()+annee.hashCode();
	}


	/**
	 * Within a group, lists j and k with j<k are linked, so two lists give a single pair and one
	 * list gives none. A later group is linked only when its id matches and its year differs by at
	 * most nbYearMax. For example, with nbYearMax 10, years 1280 and 1290 link but 1280 and 1291
	 * do not. Main passes the groups of one id only, so the id test holds for each pair it sees.
	 */
	public static List<Combinaison> getTCombinaison(List<SeigneurDate> seigneursDate,int nbYearMax,int poids) {
		List<Combinaison> res = new ArrayList<Combinaison>();
		
		SeigneurDate seigneurDate,seigneurDate2;
		
		for(int i=0;i<seigneursDate.size();i++){
			seigneurDate=seigneursDate.get(i);
			for(int j=0;j<seigneurDate.getListListT().size();j++){
				for(int k=j+1;k<seigneurDate.getListListT().size();k++){
					res.addAll(CombinaisonUtil.getCombinaisons(seigneurDate.getListListT().get(j),seigneurDate.getListListT().get(k),poids,CombinaisonUtil.sCouleur));
				}
			}

			for(int j=i+1;j<seigneursDate.size();j++){
				seigneurDate2=seigneursDate.get(j);
				
				if(seigneurDate.getS().equals(seigneurDate2.getS()) && Math.abs(seigneurDate2.getAnnee()-seigneurDate.getAnnee())<=nbYearMax){
					for(List<String> oneCoupleSeigneurDate:seigneurDate.getListListT()){
						for(List<String> oneCoupleSeigneurDate2:seigneurDate2.getListListT()){
							res.addAll(CombinaisonUtil.getCombinaisons(oneCoupleSeigneurDate,oneCoupleSeigneurDate2,poids,CombinaisonUtil.sCouleur));
						}
					}

				}
			}

		}
		return res;
	}
}

/*
 * Parses one input line into a year and four string lists (t, tc, s, n), and turns its t and tc
 * lists into weighted, coloured Combinaison edges through CombinaisonUtil. The constructor fills
 * every field by calling FarmerLineUtil. The getters hand out the live lists, and Main keeps those
 * references inside SeigneurDate and NotaireDate groups.
 */
package farmer;

import java.util.ArrayList;
import java.util.List;

import utils.CombinaisonUtil;
import utils.FarmerLineUtil;

public class FarmerLine {
	
	private String line;
	private Long annee;
	private List<String> t;
	private List<String> tc;
	private List<String> s;
	private List<String> n;
	
	
	/**
	 * line is assigned first because each FarmerLineUtil call receives this object while it is
	 * still being built; annee is computed after the four lists.
	 */
	public FarmerLine(String line){
		this.line=line;	
		
		this.t=FarmerLineUtil.getListT(this);
		this.tc=FarmerLineUtil.getListTC(this);
		this.s=FarmerLineUtil.getListS(this);
		this.n=FarmerLineUtil.getListN(this);
		
		this.annee=FarmerLineUtil.getAnnee(this);
	
	}

	public void addN(String n) {
		this.n.add(n);
	}

	public void addS(String s){
		this.s.add(s);
	}
	public void addT(String t){
		this.t.add(t);
	}
	public void addTc(String tc){
		
		this.tc.add(tc);
	}
	


	public String getLine() {
		return line;
	}

	/**
	 * Returns the list itself, not a copy, so changes made through addN or by a holder of this
	 * reference show up in both places.
	 */
	public List<String> getN() {
		return n;
	}

	public List<String> getS() {
		return s;
	}

	public List<String> getT() {
		return t;
	}

	public List<String> getTc() {
		return tc;
	}

	public Long getAnnee() {
		return annee;
	}
	
	
	public void setAnnee(Long annee) {
		this.annee = annee;
	}


	public void setLine(String line) {
		this.line = line;
	}

	public void setN(List<String> n) {
		this.n = n;
	}


	public void setS(List<String> s) {
		this.s = s;
	}


	public void setT(List<String> t) {
		this.t = t;
	}


	public void setTc(List<String> tc) {
		this.tc = tc;
	}
	
	/**
	 * Builds edges among the members of t, weighted by tPonderation and coloured with
	 * CombinaisonUtil.tCouleur.
	 */
	public List<Combinaison> getListCombinaisonBetweenT(int tPonderation){
		return CombinaisonUtil.getCombinaisons(this.t, tPonderation, CombinaisonUtil.tCouleur);
	}
	
	public List<Combinaison> getListCombinaisonBetweenTc(int tcPonderation){
		return CombinaisonUtil.getCombinaisons(this.tc, tcPonderation, CombinaisonUtil.tcCouleur);
	}
	
	/**
	 * Builds cross edges between t and tc using the two-list overload of
	 * CombinaisonUtil.getCombinaisons.
	 */
	public List<Combinaison> getListCombinaisonBetweenTAndTc(int ttcPonderation){
		return CombinaisonUtil.getCombinaisons(this.t, this.tc, ttcPonderation, CombinaisonUtil.ttcCouleur);
	}
	
	/**
	 * Concatenates the t-t edges, then the t-tc edges, then the tc-tc edges. Main passes its tctc
	 * weight as tcPonderation and writes the edges in this order.
	 */
	public List<Combinaison> getAllCombinaisonTAndTc(int tPonderation,int tcPonderation,int ttcPonderation){
		List<Combinaison> allCombinaisonTAndTc=new ArrayList<Combinaison>();
		
		allCombinaisonTAndTc.addAll(this.getListCombinaisonBetweenT(tPonderation));
		allCombinaisonTAndTc.addAll(this.getListCombinaisonBetweenTAndTc(ttcPonderation));
		allCombinaisonTAndTc.addAll(this.getListCombinaisonBetweenTc(tcPonderation));
		
		return allCombinaisonTAndTc;
		
	}


}

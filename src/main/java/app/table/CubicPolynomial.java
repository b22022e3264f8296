/*
 * Evaluates a float cubic by Horner's rule; constructor arguments run constant, linear, quadratic,
 * cubic.
 */
package app.table;

final class CubicPolynomial{
	float cubic;
	float quadratic;
	float linear;
	float constant;
	
	public CubicPolynomial(float co,float li,float qu,float cu){
		cubic=cu;
		quadratic=qu;
		linear=li;
		constant=co;
		}
		
	public float evaluate(float t){
		return((cubic*t+quadratic)*t+linear)*t+constant;
		}
	}

package app.io.svg;

import b.b.q;
import b.b.x;
import app.table.eB;
import app.table.ey;
import app.table.fH;
import app.geom.ab;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.Icon;

import org.w3c.dom.Element;

/**
 * Stands in for the context's realizer. Almost every getter and setter goes to that realizer, so
 * this object reports that realizer's state rather than its own. Only a(Graphics2D) adds
 * behaviour: it wraps the painted output in an SVG group.
 */
final class ForwardingCanvas extends ey {
	/**
	 * Order matters. A new g is created and appended to the current group, made the generator's
	 * target, and then the realizer paints into it.
	 */
	public void a(Graphics2D g) {
		// collect the delegate's output in a new group element
		Element e = SvgRenderContext.getGenerator(this.outer).a("g");
		SvgRenderContext.getGroup(this.outer).appendChild(e);
		SvgRenderContext.getGenerator(this.outer).a(e);

		// render object into the GraphicsContext g
		SvgRenderContext.getRealizer(this.outer).a(g);

		// The target goes back to the outer group before the final call. Otherwise later output
		// would nest inside e.
		SvgRenderContext.getGenerator(this.outer).a(SvgRenderContext.getGroup(this.outer));

		SvgRenderContext.getGenerator(this.outer).a(SvgRenderContext.getRealizer(this.outer), e);
	}

	public Object clone() {
		return super.clone();
	}
	
	/**
	 * From here on, each method forwards unchanged. The realizer is looked up through the context
	 * on every call and never cached.
	 */
	public void a(eB shape) {
		SvgRenderContext.getRealizer(this.outer).a(shape);
	}

	public void K() {
		SvgRenderContext.getRealizer(this.outer).K();
	}

	public void d(String name) {
		SvgRenderContext.getRealizer(this.outer).d(name);
	}

	public void g(double r) {
		SvgRenderContext.getRealizer(this.outer).g(r);
	}

	public void e(double anchorx, double anchory) {
		SvgRenderContext.getRealizer(this.outer).e(anchorx, anchory);
	}

	public double n_3() {
		return SvgRenderContext.getRealizer(this.outer).n_3();
	}

	public void j(byte shape) {
		SvgRenderContext.getRealizer(this.outer).j(shape);
	}

	public byte c_3() {
		return SvgRenderContext.getRealizer(this.outer).c_3();
	}

	public void f(double weight) {
		SvgRenderContext.getRealizer(this.outer).f(weight);
	}

	public Object c_5(double x, double y) {
		return SvgRenderContext.getRealizer(this.outer).c_5(x, y);
	}

	public Object a_7(double x, double y) {
		return SvgRenderContext.getRealizer(this.outer).a_7(x, y);
	}

	public double o_3() {
		return SvgRenderContext.getRealizer(this.outer).o_3();
	}

	public boolean g_3() {
		return SvgRenderContext.getRealizer(this.outer).g_3();
	}

	public boolean l_3() {
		return SvgRenderContext.getRealizer(this.outer).l_3();
	}

	public void h(byte shape) {
		SvgRenderContext.getRealizer(this.outer).h(shape);
	}

	public byte p() {
		return SvgRenderContext.getRealizer(this.outer).p();
	}

	/**
	 * d is overloaded for byte, double, boolean and String. d(5) widens to d(double) and sets the
	 * border inset, so the shape overload needs (byte) 5.
	 */
	public void d(byte shape) {
		SvgRenderContext.getRealizer(this.outer).d(shape);
	}

	public byte[] e_4() {
		return SvgRenderContext.getRealizer(this.outer).e_4();
	}

	public b.e.j d_3() {
		return SvgRenderContext.getRealizer(this.outer).d_3();
	}

	public fH i_3() {
		return SvgRenderContext.getRealizer(this.outer).i_3();
	}

	public void a(fH label) {
		SvgRenderContext.getRealizer(this.outer).a(label);
	}

	public ab a() {
		return SvgRenderContext.getRealizer(this.outer).a();
	}

	public Object a_5() {
		return SvgRenderContext.getRealizer(this.outer).a_5();
	}

	public void a(Object userData) {
		SvgRenderContext.getRealizer(this.outer).a(userData);
	}

	public void a(ab bl) {
		SvgRenderContext.getRealizer(this.outer).a(bl);
	}

	public void v() {
		SvgRenderContext.getRealizer(this.outer).v();
	}

	public void Q() {
		SvgRenderContext.getRealizer(this.outer).Q();
	}

	public x b_4() {
		return SvgRenderContext.getRealizer(this.outer).b_4();
	}

	public void g() {
		SvgRenderContext.getRealizer(this.outer).g();
	}

	public q G() {
		return SvgRenderContext.getRealizer(this.outer).G();
	}

	/**
	 * Serialization writes the wrapped realizer's state, and reading restores into that realizer,
	 * not into this wrapper.
	 */
	public void a(ObjectOutputStream os) throws IOException {
		SvgRenderContext.getRealizer(this.outer).a(os);
	}

	public void b(ObjectInputStream is) throws IOException,
			ClassNotFoundException {
		SvgRenderContext.getRealizer(this.outer).b(is);
	}

	public void c(String extendedShapeCode) {
		SvgRenderContext.getRealizer(this.outer).c(extendedShapeCode);
	}

	public Object y() {
		return SvgRenderContext.getRealizer(this.outer).y();
	}

	public void b(Object userData) {
		SvgRenderContext.getRealizer(this.outer).b(userData);
	}

	public double l() {
		return SvgRenderContext.getRealizer(this.outer).l();
	}

	public void e(double offset) {
		SvgRenderContext.getRealizer(this.outer).e(offset);
	}

	public double T() {
		return SvgRenderContext.getRealizer(this.outer).T();
	}

	/**
	 * b(5) selects b(int) for font weight, not this double overload or b(byte). A byte needs an
	 * explicit cast.
	 */
	public void b(double offset) {
		SvgRenderContext.getRealizer(this.outer).b(offset);
	}

	public void a(double offsetX, double offsetY) {
		SvgRenderContext.getRealizer(this.outer).a(offsetX, offsetY);
	}

	/**
	 * None of the three rectangle painting variants is supported; each one throws. Painting goes
	 * only through a(Graphics2D).
	 */
	public void b(Graphics2D g2d, double x, double y, double width, double height) {
		throw new UnsupportedOperationException();
	}

	public boolean d(double x, double y) {
		return SvgRenderContext.getRealizer(this.outer).d(x, y);
	}

	public void c(Graphics2D g2d, double x, double y, double width, double height) {
		throw new UnsupportedOperationException();
	}

	public void a(Graphics2D g2d, double x, double y, double width, double height) {
		throw new UnsupportedOperationException();
	}

	public boolean c_4() {
		return SvgRenderContext.getRealizer(this.outer).c_4();
	}

	public boolean i() {
		return SvgRenderContext.getRealizer(this.outer).i();
	}

	public void n() {
		SvgRenderContext.getRealizer(this.outer).n();
	}

	public void a(FontRenderContext frc) {
		SvgRenderContext.getRealizer(this.outer).a(frc);
	}

	/**
	 * c(5) widens to c(double) and sets the minimum height. Pass (byte) 5 to reach this overload.
	 */
	public void c(byte autoBoundsType) {
		SvgRenderContext.getRealizer(this.outer).c(autoBoundsType);
	}

	public byte r() {
		return SvgRenderContext.getRealizer(this.outer).r();
	}

	public void a_4(byte textAlignment) {
		SvgRenderContext.getRealizer(this.outer).a_4(textAlignment);
	}

	public byte L() {
		return SvgRenderContext.getRealizer(this.outer).L();
	}

	public void b(byte textFill) {
		SvgRenderContext.getRealizer(this.outer).b(textFill);
	}

	public byte m_3() {
		return SvgRenderContext.getRealizer(this.outer).m_3();
	}

	public void d(boolean antialiasedText) {
		SvgRenderContext.getRealizer(this.outer).d(antialiasedText);
	}

	public boolean S() {
		return SvgRenderContext.getRealizer(this.outer).S();
	}

	public void d(double borderInset) {
		SvgRenderContext.getRealizer(this.outer).d(borderInset);
	}

	public double s() {
		return SvgRenderContext.getRealizer(this.outer).s();
	}

	public void a(Insets insets) {
		SvgRenderContext.getRealizer(this.outer).a(insets);
	}

	public Insets J() {
		return SvgRenderContext.getRealizer(this.outer).J();
	}

	public void a(Icon icon) {
		SvgRenderContext.getRealizer(this.outer).a(icon);
	}

	public Icon b_5() {
		return SvgRenderContext.getRealizer(this.outer).b_5();
	}

	public void a(Color color) {
		SvgRenderContext.getRealizer(this.outer).a(color);
	}

	public Color t() {
		return SvgRenderContext.getRealizer(this.outer).t();
	}

	public boolean h_3() {
		return SvgRenderContext.getRealizer(this.outer).h_3();
	}

	public void b(boolean drawLabel) {
		SvgRenderContext.getRealizer(this.outer).b(drawLabel);
	}

	public byte H() {
		return SvgRenderContext.getRealizer(this.outer).H();
	}

	public void c(Color bgColor) {
		SvgRenderContext.getRealizer(this.outer).c(bgColor);
	}

	public Color a_6() {
		return SvgRenderContext.getRealizer(this.outer).a_6();
	}

	public void b(Color frameColor) {
		SvgRenderContext.getRealizer(this.outer).b(frameColor);
	}

	public Color x() {
		return SvgRenderContext.getRealizer(this.outer).x();
	}

	public String W() {
		return SvgRenderContext.getRealizer(this.outer).W();
	}

	/**
	 * An int argument picks a(int) below, so a(12) goes there and a(12.0) comes here.
	 */
	public void a(double fontSize) {
		SvgRenderContext.getRealizer(this.outer).a(fontSize);
	}

	public void c(double minHeight) {
		SvgRenderContext.getRealizer(this.outer).c(minHeight);
	}

	public double q() {
		return SvgRenderContext.getRealizer(this.outer).q();
	}

	public double w() {
		return SvgRenderContext.getRealizer(this.outer).w();
	}

	public void f(byte fontStyle) {
		SvgRenderContext.getRealizer(this.outer).f(fontStyle);
	}

	public byte P() {
		return SvgRenderContext.getRealizer(this.outer).P();
	}

	public q N() {
		return SvgRenderContext.getRealizer(this.outer).N();
	}

	public q o() {
		return SvgRenderContext.getRealizer(this.outer).o();
	}

	public boolean a(double x, double y, double width, double height) {
		return SvgRenderContext.getRealizer(this.outer).a(x, y, width, height);
	}

	public void a(Rectangle2D frameRect) {
		SvgRenderContext.getRealizer(this.outer).a(frameRect);
	}

	public double j_3() {
		return SvgRenderContext.getRealizer(this.outer).j_3();
	}

	public double z() {
		return SvgRenderContext.getRealizer(this.outer).z();
	}

	/**
	 * Reports the wrapped realizer, not this wrapper.
	 */
	public String toString() {
		return SvgRenderContext.getRealizer(this.outer).toString();
	}

	public Font u() {
		return SvgRenderContext.getRealizer(this.outer).u();
	}

	public void a(Font font) {
		SvgRenderContext.getRealizer(this.outer).a(font);
	}

	public void b(String fontFamily) {
		SvgRenderContext.getRealizer(this.outer).b(fontFamily);
	}

	public String F() {
		return SvgRenderContext.getRealizer(this.outer).F();
	}

	public int e_3() {
		return SvgRenderContext.getRealizer(this.outer).e_3();
	}

	public void a(int fontSize) {
		SvgRenderContext.getRealizer(this.outer).a(fontSize);
	}

	public int V() {
		return SvgRenderContext.getRealizer(this.outer).V();
	}

	public void b(int fontWeight) {
		SvgRenderContext.getRealizer(this.outer).b(fontWeight);
	}

	public String D() {
		return SvgRenderContext.getRealizer(this.outer).D();
	}

	public void e(byte verticalAlignment) {
		SvgRenderContext.getRealizer(this.outer).e(verticalAlignment);
	}

	public byte M() {
		return SvgRenderContext.getRealizer(this.outer).M();
	}

	/**
	 * The superclass is built from s and kind, but the setters shown forward elsewhere. Its own
	 * state keeps whatever that constructor set.
	 */
	private ForwardingCanvas(final SvgRenderContext context, String s, byte kind) {
		super(s, kind);
		this.outer = context;
	}

	private final SvgRenderContext outer;

	/**
	 * access is not used. It only selects this constructor over the private one.
	 */
	ForwardingCanvas(SvgRenderContext context, String s, byte kind, PrivateAccess access) {
		this(context, s, kind);
	}
}

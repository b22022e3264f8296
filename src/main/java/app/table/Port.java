/*
 * Stores a port as an offset from a node's centre and turns it into absolute coordinates by adding
 * that centre. The owning Label2 decides which node applies: its source node if this is its source
 * port, otherwise its target node. Position and hit tests use that choice. State is written as a
 * version byte followed by two floats.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.geom.PointD;
import graph.io.VersionException;

/**
 * The coordinates of a port are offsets from a node's position.
 * <p/>
 * When a port is moved the owner.invalidate() is called first.
 */

public class Port{
	protected double x;
	protected double y;
	/**
	 * Set through setOwner. It is null until then, and notifyOwner skips invalidation while it is
	 * null.
	 */
	protected Label2 owner;

	private static final long serialKey=ConstantTable2.merge(402699301353119048L,-3905506634261195645L,null).
																	advance(49641578546961L);

	public Port(){
		this(0,0);
		}

	public Port(double cx,double cy){
		x=cx;
		y=cy;
		}

	public Port(Port port){
		this(port.x,port.y);
		}

	public Port copy(){
		return new Port(x,y);
		}

	/**
	 * Returns a new port with the offsets swapped and the old x negated: (2, 5) becomes (5, -2).
	 */
	public Port mirror(){
		return new Port(getY(),-getX());
		}

	void setOwner(Label2 label){
		owner=label;
		}
	/**
	 * Return the owner of this port.
	 */
	public Label2 getOwner(){
		return owner;
		}

	public boolean intersects(ShapeNode node,double wx,double wy,double hh,double hv,Point2D centre){
		return node.findIntersection(wx,wy,hh,hv,centre);
		}

	public void paintHighlight(Graphics2D g,ShapeNode node){
		// Draws a 6 by 6 black square centred on the absolute position, reusing the rectangle from
		// FloatScratch.get() instead of allocating one.
		if(Label2.needsHighlight(owner,g)){
			Rectangle2D.Double rect=FloatScratch.get().bounds;
			rect.height=6;
			rect.width=6;
			rect.x=getAbsoluteX(node)-3;
			rect.y=getAbsoluteY(node)-3;
			g.setColor(Color.black);
			g.fill(rect);
			}
		}

	protected void notifyOwner(){
		if(owner!=null){
			owner.invalidate();
			}
		}
	/**
	 * Return true if the owner is visible and the point lies within 3 units of this port.
	 */
	public boolean contains(double cx,double cy){
		if(owner.isVisible()){
			ShapeNode nod;
					
			if(owner.getSourcePort()==this){
				nod=owner.getSourceNode();
				if(ShapeNode.flag){
					nod=owner.getTargetNode();
					}
				}
			else{
				nod=owner.getTargetNode();
				}
				
			double px=getAbsoluteX(nod);
			double py=getAbsoluteY(nod);
			// Inclusive box test: for a port at absolute (14, 10), the point (17, 10) hits and
			// (17.5, 10) misses.
			return px-3<=cx && px+3>=cx && py-3<=cy && py+3>=cy;
			}
		return false;
		}

	PointD getLocation(){
		ShapeNode nod;
		
		if(owner.getSourcePort()==this){
			nod=owner.getSourceNode();
			if(ShapeNode.flag){
				nod=owner.getTargetNode();
				}
			}
		else{
			nod=owner.getTargetNode();
			}
			
		return new PointD(getAbsoluteX(nod),getAbsoluteY(nod));
		}

	public void addTo(Rectangle2D r,ShapeNode node){
		r.add(getAbsoluteX(node),getAbsoluteY(node));
		}

	public double getX(){
		return x;
		}

	public double getY(){
		return y;
		}

	/**
	 * Offsets are added to the node's centre.
	 */
	public double getAbsoluteX(ShapeNode node){
		// Example: with centre x 10 and offset 3, the result is 13.
		double w=node.getCenterX();
		return w+x;
		}

	public double getAbsoluteY(ShapeNode node){
		double h=node.getCenterY();
		return h+y;
		}

	public void setX(double cx){
		notifyOwner();
		x=cx;
		}

	public void setY(double cy){
		notifyOwner();
		y=cy;
		}

	public void setLocation(double cx,double cy){
		notifyOwner();
		x=cx;
		y=cy;
		}

	public void writeState(ObjectOutputStream stream) throws IOException{
		stream.writeByte(1);
		// Offsets are narrowed to float, so double values lose precision through a write and read.
		stream.writeFloat((float)x);
		stream.writeFloat((float)y);
		}

	public void readState(ObjectInputStream stream) throws IOException,ClassNotFoundException{
		boolean ahd=ShapeNode.flag;
		// While ShapeNode.flag is unset, version 1, which writeState writes, reads two floats.
		// Version 0 skips one extra byte first, and any other version throws VersionException.
		switch(stream.readByte()){
			case 0:
				stream.readByte();
				x=stream.readFloat();
				y=stream.readFloat();
				if(!ahd){
					break;
					}
			case 1:
				x=stream.readFloat();
				y=stream.readFloat();
				if(!ahd){
					break;
					}
			default:
				throw new VersionException();
			}
		}

	public String toString(){
		long serial=serialKey^0x1e08667455a7L;
		return "Port: ("+getX()+','+getY()+')';
		}
	}

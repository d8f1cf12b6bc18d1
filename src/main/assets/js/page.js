// Script for the help pages (faq.html, disclaimer.html): opens and closes an answer when its question is tapped.
function toggle(id) {
    var e = document.getElementById(id);
    if (e) {
        e.style.display = (e.style.display == 'none') ? 'block' : 'none';
    }
}
